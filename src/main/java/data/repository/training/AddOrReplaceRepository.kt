/*
 * Passes each call straight to StorageDataSource inside resultOf. A thrown exception becomes
 * Result.Failure carrying an empty default object or Unit. The methods that change a session end
 * their block with Unit, so any value the data source returns is dropped and callers see only
 * success or failure.
 */
package data.repository.training

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import com.zalnerix.common.entities.api.training.addreplace.ExerciseToBeReplace
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterList
import com.zalnerix.common.entities.api.training.addreplace.GetActivitiesAndSportsCenter
import com.zalnerix.common.entities.api.training.addreplace.ReplaceExercise
import data.repository.ApiClient
import data.repository.resultOf
import data.source.training.StorageDataSource

/** Adds elements to a session or replaces one: blocking calls that report their outcome as a [Result]. */
class AddOrReplaceRepository(
    context: Context,
    apiClient: ApiClient,
    private val dataSource: StorageDataSource
) {

    /**
     * A failure carries an empty ExercisesObjectiveFilterList.
     */
    fun getExercisesObjectiveFilter(filterId: Int): Result<ExercisesObjectiveFilterList> =
        resultOf(ExercisesObjectiveFilterList()) { dataSource.getExercisesObjectiveFilter(filterId) }

    /**
     * A failure carries an empty GetActivitiesAndSportsCenter.
     */
    fun getActivitiesAndSports(): Result<GetActivitiesAndSportsCenter> =
        resultOf(GetActivitiesAndSportsCenter()) { dataSource.getActivitiesAndSports() }

    /**
     * All of exercises go in one data source call for the header idWorkoutHeader.
     */
    fun addExercises(idWorkoutHeader: Int, exercises: ArrayList<AddExercise>): Result<Unit> =
        resultOf(Unit) { dataSource.addExercises(idWorkoutHeader, exercises); Unit }

    /**
     * Same shape as addExercises, but goes through the data source's sport call.
     */
    fun addSport(idWorkoutHeader: Int, listExercises: ArrayList<AddExercise>): Result<Unit> =
        resultOf(Unit) { dataSource.addSport(idWorkoutHeader, listExercises); Unit }

    /** Puts the exercise, sport or activity [newId] in the place of [exercise]. */
    fun replaceExercise(exercise: Exercise, newId: Int, idWorkoutHeader: Int, numberDay: Int, numberWeek: Int): Result<Unit> =
        resultOf(Unit) {
            // The arguments are positional: the detail id, the header, then the week before the
            // day.
            val toBeReplaced = ExerciseToBeReplace(exercise.idExerciseDetail, idWorkoutHeader, numberWeek, numberDay)
            // Only newIdExercise is set by name; other ReplaceExercise fields keep their defaults.
            dataSource.replaceExercise(idWorkoutHeader, ReplaceExercise(newIdExercise = newId, exercisesToBeReplace = toBeReplaced))
            // Fixes the result type at Result<Unit>, whatever replaceExercise returns.
            Unit
        }

    /** Puts the sport or centre activity [position] in the place of [exercise]. */
    fun replaceSportActivity(exercise: Exercise, idWorkoutHeader: Int, numberWeek: Int, numberDay: Int, position: Int): Result<Unit> =
        resultOf(Unit) { dataSource.replaceSportActivity(idWorkoutHeader, exercise.idExerciseDetail, position); Unit }

}
