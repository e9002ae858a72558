/*
 * Maps three endpoints under progress/ to typed results through ApiClient. It lists the templates,
 * fetches the workout of one template by its id, and POSTs an AssignRoutine whose answer is read
 * as a Boolean.
 */
package data.source.progress

import com.zalnerix.common.entities.api.obsalin.AssignRoutine
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplates
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import data.repository.ApiClient

/** The center's routine templates on the server, and assigning one as the member's plan. */
class ProgressDataSource(private val apiClient: ApiClient) {

    fun getWorkoutTemplates(): WorkoutTemplates = apiClient.get("progress/templates", WorkoutTemplates::class.java)

    fun getWorkoutSession(workoutId: Int): WorkoutSession =
        apiClient.get("progress/templates/$workoutId/workout", WorkoutSession::class.java)

    fun assignRoutine(assignRoutine: AssignRoutine): Boolean =
        apiClient.send("POST", "progress/assign", assignRoutine, Boolean::class.java)
}
