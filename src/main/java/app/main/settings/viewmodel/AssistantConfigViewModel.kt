/*
 * Turns the assistant on or off through the repository on the IO dispatcher, then publishes
 * whether the call returned Result.Success.
 */
package app.main.settings.viewmodel

import androidx.lifecycle.ViewModel
import app.core.result.Result
import app.util.ObservableValue
import data.repository.AssistantRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AssistantConfigViewModel(val assistantRepository: AssistantRepository) : ViewModel() {

    val updateResult = ObservableValue<Boolean>()

    /**
     * The caller's coroutine scope runs this, and the assignment happens on the caller's
     * dispatcher.
     */
    suspend fun setAssistantActive(active: Boolean) {
        updateResult.value = withContext(Dispatchers.IO) { assistantRepository.setAssistantActive(active) }.let {
            // Any other Result publishes false.
            it is Result.Success
        }
    }
}
