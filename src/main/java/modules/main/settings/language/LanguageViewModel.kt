/*
 * Starts from the stored user's language, which the screen may overwrite. saveLanguage then PUTs
 * it to the server off the main thread and publishes true or false in saved.
 */
package modules.main.settings.language

import androidx.lifecycle.ViewModel
import app.util.ObservableValue
import data.repository.ApiClient
import data.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The member's language: the one chosen on screen, saved on the server. */
class LanguageViewModel(private val settingsRepository: SettingsRepository, private val apiClient: ApiClient) : ViewModel() {

    var language: String = settingsRepository.getUser().language

    val saved = ObservableValue<Boolean>()

    suspend fun saveLanguage() {
        // saved is set after withContext returns, back on the caller's dispatcher.
        saved.value = withContext(Dispatchers.IO) {
            try {
                apiClient.send<Any>("PUT", "member/language", mapOf("language" to language), Any::class.java)
                // refresh runs only when the PUT did not throw; an exception from either step
                // turns into false.
                settingsRepository.refresh()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
