/*
 * Fetches the workout session for the given id off the main thread and posts it to
 * workoutSessionData. It posts null on Failure, so observers can tell that the request failed.
 */
package obsalin.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ObsaLinViewModel.requestTrainingDataWithId(workoutId: Int) {
    viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            obsaLinRepository.getWorkoutSession(workoutId)
        }
        when (result) {
            is Result.Success -> workoutSessionData.value = result.data
            is Result.Failure -> workoutSessionData.value = null
        }
    }
}
