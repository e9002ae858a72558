/*
 * Saves a member's new password, then picks the screen that follows. updatePassword sends a PUT
 * off the main thread and calls the settings repository's refresh. It publishes true, or false if
 * either step threw. checkNextScreen publishes one PasswordState from whatever member the
 * repository holds when it is called, so it reflects the refresh only if called after a true
 * result.
 */
package app.feature.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feature.login.state.PasswordState
import app.util.ObservableValue
import data.repository.ApiClient
import data.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateNewPasswordViewModel(
    private val apiClient: ApiClient,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    val updatePasswordLiveData = ObservableValue<Boolean>()
    val changeScreenLiveData = ObservableValue<PasswordState>()

    fun updatePassword(password: String) {
        viewModelScope.launch {
            // withContext returns on viewModelScope's main dispatcher, so observers receive the
            // value there.
            updatePasswordLiveData.value = withContext(Dispatchers.IO) {
                try {
                    apiClient.send<Any>("PUT", "member/password", mapOf("password" to password), Any::class.java)
                    settingsRepository.refresh()
                    true
                } catch (e: Exception) {
                    // An exception thrown by refresh also gives false, even though the PUT had
                    // already gone through.
                    false
                }
            }
        }
    }

    /** Terms first, then a pending induction form, else home. */
    fun checkNextScreen() {
        val user = settingsRepository.getUser()
        changeScreenLiveData.value = when {
            // Terms are checked first, so a member with unaccepted terms and a pending form goes
            // to the terms screen.
            !user.hasAcceptedTerms -> PasswordState.TERMS_AND_CONDITIONS
            user.hasPendingInductionForm -> PasswordState.INDUCTION_FORM
            else -> PasswordState.HOME
        }
    }
}
