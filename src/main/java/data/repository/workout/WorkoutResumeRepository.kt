package data.repository.workout

import app.core.result.Result
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutResume
import data.repository.ApiClient

/** The member's current plan; a failure means the member has none. */
class WorkoutResumeRepository(private val apiClient: ApiClient) {

    fun getWorkoutResume(): Result<MemberWorkoutResume> = try {
        Result.Success(apiClient.get("training/resume", MemberWorkoutResume::class.java))
    } catch (e: Exception) {
        Result.Failure(e, MemberWorkoutResume())
    }
}
