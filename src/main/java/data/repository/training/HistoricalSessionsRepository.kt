/*
 * Turns SessionDataSource's history call into a Result: success carries the server's list, and any
 * Exception becomes a Failure holding it and an empty HistoricalSessionsList, so callers get a
 * list either way.
 */
package data.repository.training

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import data.repository.ApiClient
import data.source.training.SessionDataSource

/** The member's past sessions of one exercise, reported as a [Result]. */
class HistoricalSessionsRepository(
    context: Context,
    apiClient: ApiClient,
    private val dataSource: SessionDataSource
) {

    fun getHistoricalSessions(idWorkoutHeader: Int, idExercise: Int): Result<HistoricalSessionsList> = try {
        Result.Success(dataSource.getHistoricalSessions(idWorkoutHeader, idExercise))
    } catch (e: Exception) {
        Result.Failure(e, HistoricalSessionsList())
    }
}
