package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoricalSessionsViewModel.historicalSessionsCoroutine(
    idWorkoutHeader: Int,
    idExercise: Int
) {
    // Both ids are passed through unchecked and in this order.
    val resultSessions = withContext(Dispatchers.IO) {
        historicalSessionsRepository.getHistoricalSessions(
            idWorkoutHeader,
            idExercise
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

/** The load above as a block for launch, reading the exercise's past sessions. */
internal fun HistoricalSessionsCoroutine(
    viewModel: HistoricalSessionsViewModel,
    idWorkoutHeader: Int,
    idExercise: Int
): suspend CoroutineScope.() -> Unit = { viewModel.historicalSessionsCoroutine(idWorkoutHeader, idExercise) }
