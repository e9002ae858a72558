/*
 * Loads the session summary on the IO dispatcher and publishes it through sessionsResumeData, or
 * null on failure.
 */
package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionsTrainingViewModel.requestTrainingData() {
    val requestedResult = withContext(Dispatchers.IO) {
        trainingRepository.getSessionResume()
    }

    when (requestedResult) {
        is Result.Success -> {
            // Set only on success, so before the first success the lateinit field is unset, and
            // after a later failure it keeps the previous summary.
            sessionsResume = requestedResult.data
            sessionsResumeData.postValue(sessionsResume)
        }
        is Result.Failure -> {
            sessionsResumeData.postValue(null)
        }
    }
}

/** The request as a coroutine body, for the session list to launch. */
internal fun RequestTrainingDataCoroutine(viewModel: SessionsTrainingViewModel): suspend CoroutineScope.() -> Unit =
    { viewModel.requestTrainingData() }
