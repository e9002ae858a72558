package data.source.training

import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import data.repository.ApiClient

/** The member's past sessions of one exercise on the server, grouped by month. */
class SessionDataSource(private val apiClient: ApiClient) {

    fun getHistoricalSessions(idWorkoutHeader: Int, idExercise: Int): HistoricalSessionsList =
        apiClient.get("training/$idWorkoutHeader/history?idExercise=$idExercise", HistoricalSessionsList::class.java)
}
