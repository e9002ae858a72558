/*
 * Wraps each TrainingDataSource call in resultOf, pairing it with an empty SessionResume, an empty
 * WorkoutSession or -1. Validating, cancelling and deleting an exercise each answer with the
 * WorkoutSession as the server holds it after the change, so a caller can redraw from that one
 * value instead of loading the workout again.
 */
package data.repository.training

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.training.DeleteExercise
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.ValidateWorkout
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import data.repository.ApiClient
import data.repository.resultOf
import data.repository.ApiConfig
import data.source.training.TrainingDataSource

/** The member's training plan: blocking calls that report their outcome as a [Result]. */
class TrainingRepository(
    context: Context,
    apiClient: ApiClient,
    apiConfig: ApiConfig,
    private val dataSource: TrainingDataSource
) {

    fun getSessionResume(): Result<SessionResume> = resultOf(SessionResume()) { dataSource.getSessionResume() }

    fun getSessionWorkout(numberWeek: Int, numberDay: Int): Result<WorkoutSession> =
        resultOf(WorkoutSession()) { dataSource.getSessionWorkout(numberWeek, numberDay) }

    /**
     * Only idWorkoutHeader and idExerciseDetail of the exercise are passed on, and they make up
     * the validate path.
     */
    fun validateExercise(exercise: Exercise): Result<WorkoutSession> =
        resultOf(WorkoutSession()) { dataSource.validateExercise(exercise.idWorkoutHeader, exercise.idExerciseDetail) }

    /**
     * reason is sent as the only field of the cancel body, under the key reason.
     */
    fun cancelExercise(idWorkoutHeader: Int, idExerciseDetail: Long, reason: Int): Result<WorkoutSession> =
        resultOf(WorkoutSession()) { dataSource.cancelExercise(idWorkoutHeader, idExerciseDetail, reason) }

    fun deleteExercise(idWorkoutHeader: Int, deleteExercise: DeleteExercise): Result<WorkoutSession> =
        resultOf(WorkoutSession()) { dataSource.deleteExercise(idWorkoutHeader, deleteExercise) }

    /**
     * -1 is the value beside the call. The exercises go out as validations together with
     * satisfaction in one body, and the server's answer is read as an Int.
     */
    fun finishWorkout(exercises: List<ValidateWorkout>, satisfaction: Int): Result<Int> =
        resultOf(-1) { dataSource.finishWorkout(exercises, satisfaction) }

}
