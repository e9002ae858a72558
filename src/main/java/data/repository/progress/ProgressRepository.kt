/*
 * Wraps each ProgressDataSource call in resultOf, so a thrown exception becomes a Failure carrying
 * an empty default. assignRoutine combines the token from ApiConfig, the center id from the stored
 * session and the template id into one AssignRoutine.
 */
package data.repository.progress

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.member.CenterData
import com.zalnerix.common.entities.api.obsalin.AssignRoutine
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplates
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import data.repository.ApiClient
import data.repository.resultOf
import data.repository.ApiConfig
import data.repository.SessionStorage
import data.source.progress.ProgressDataSource

/** Routine templates (self-training): blocking calls that report their outcome as a [Result]. */
class ProgressRepository(
    context: Context,
    private val apiClient: ApiClient,
    private val apiConfig: ApiConfig,
    private val dataSource: ProgressDataSource
) {
    /**
     * Opens the same member_session preferences that SettingsRepository.refresh fills.
     */
    private val storage = SessionStorage(context)

    fun getWorkoutTemplates(): Result<WorkoutTemplates> =
        resultOf(WorkoutTemplates(emptyList(), emptyList(), emptyList())) { dataSource.getWorkoutTemplates() }

    /**
     * A failure carries an empty WorkoutSession.
     */
    fun getWorkoutSession(workoutId: Int): Result<WorkoutSession> =
        resultOf(WorkoutSession()) { dataSource.getWorkoutSession(workoutId) }

    /** Makes the template [workoutId] the member's plan at the member's center. */
    fun assignRoutine(workoutId: Int): Result<Boolean> = resultOf(false) {
        // With no stored center, getString gives null and Gson returns null for it, hence the safe
        // call.
        val center = apiClient.gson.fromJson(storage.sharedPreferences.getString(storage.centerKey, null), CenterData::class.java)
        // With center 12 stored and template 7, this sends AssignRoutine(token, 12, 7). With no
        // center stored, the id sent is 0.
        dataSource.assignRoutine(AssignRoutine(apiConfig.token, center?.idCenter ?: 0, workoutId))
    }

}
