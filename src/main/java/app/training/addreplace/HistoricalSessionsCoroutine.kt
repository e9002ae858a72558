package app.training.addreplace

import app.data.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoricalSessionsViewModel.historicalSessionsCoroutine(
    initPosition: Int,
    finalPosition: Int
) {
    // Both positions are passed through unchecked and in this order.
    val resultSessions = withContext(Dispatchers.IO) {
        historicalSessionsRepository.getHistoricalSessions(
            initPosition,
            finalPosition
        )
    }
    when (resultSessions) {
        is Result.Success -> {
            historicalSessions.value = resultSessions.data
        }
        is Result.Failure -> {
            // Failure publishes null over any earlier list, so observers must treat null as a
            // failed load.
            historicalSessions.value = null
        }
    }
}
