/*
 * Maps each plan call to one ApiClient request. GETs read the sessions summary and the workout of
 * a given week and day, and POSTs change an exercise or finish the workout. Every exercise change
 * replies with the whole WorkoutSession, which TrainingRepository returns inside its Result.
 */
package data.source.training

import com.zalnerix.common.entities.api.training.DeleteExercise
import com.zalnerix.common.entities.api.training.ValidateWorkout
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import data.repository.ApiClient

/** The member's training plan on the server. */
class TrainingDataSource(private val apiClient: ApiClient) {

    fun getSessionResume(): SessionResume = apiClient.get("training/sessions", SessionResume::class.java)

    /**
     * numberWeek and numberDay go out as query parameters: week 2, day 3 requests
     * training/workout?numberWeek=2&numberDay=3.
     */
    fun getSessionWorkout(numberWeek: Int, numberDay: Int): WorkoutSession =
        apiClient.get("training/workout?numberWeek=$numberWeek&numberDay=$numberDay", WorkoutSession::class.java)

    /**
     * This POST has no body; the two ids in the path are all the server receives.
     */
    fun validateExercise(idWorkoutHeader: Int, idExerciseDetail: Long): WorkoutSession =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/$idExerciseDetail/validate", null, WorkoutSession::class.java)

    fun cancelExercise(idWorkoutHeader: Int, idExerciseDetail: Long, reason: Int): WorkoutSession =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/$idExerciseDetail/cancel", mapOf("reason" to reason), WorkoutSession::class.java)

    fun deleteExercise(idWorkoutHeader: Int, deleteExercise: DeleteExercise): WorkoutSession =
        apiClient.send("POST", "training/$idWorkoutHeader/exercises/delete", deleteExercise, WorkoutSession::class.java)

    /**
     * Both values go in one map body with the keys validations and satisfaction, and the answer is
     * read as an Int.
     */
    fun finishWorkout(validations: List<ValidateWorkout>, satisfaction: Int): Int =
        apiClient.send("POST", "training/finish", mapOf("validations" to validations, "satisfaction" to satisfaction), Int::class.java)
}
