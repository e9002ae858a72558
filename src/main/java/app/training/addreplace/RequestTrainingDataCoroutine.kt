package app.training.addreplace

import app.data.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SessionsTrainingViewModel.requestTrainingData() {
    val requestedResult = withContext(Dispatchers.IO) {
        trainingRepository.getSessionResume()
    }

    when (requestedResult) {
        is Result.Success -> {
            sessionsResume = requestedResult.data
            sessionsResumeData.value = sessionsResume
        }
        is Result.Failure -> {
            // On failure only the observable gets null; sessionsResume keeps its earlier value.
            sessionsResumeData.value = null
        }
    }
}
