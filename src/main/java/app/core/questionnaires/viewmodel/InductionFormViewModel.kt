/*
 * Each operation runs its repository call on the IO dispatcher inside viewModelScope and publishes
 * the outcome on the main thread through ObservableValue fields that the screen observes. Loading
 * wires the form's onAnswered callback so that every answer recomputes buttonEnabled.
 * finishInduction needs a loaded form, and cancelAssistant clears the form on success.
 */
package app.core.questionnaires.viewmodel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.app.core.repository.bravevan.BraveVanRepository
import com.zalnerix.app.core.repository.permission.CheckPropertyPermissionRepository
import com.zalnerix.app.core.repository.questionnaires.InductionFormRepository
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The induction survey: loads its pages, enables saving once every question is answered, saves the
 * answers and creates the induction assistant, or cancels the assistant.
 */
class InductionFormViewModel(
    context: Context,
    private val inductionFormRepository: InductionFormRepository,
    private val braveVanRepository: BraveVanRepository,
    private val checkPropertyPermissionRepository: CheckPropertyPermissionRepository
) : ViewModel() {

    /** Null when there is no form to fill (load failed or the assistant was cancelled). */
    val completeForm = ObservableValue<FormMapper.CompleteForm?>()
    val buttonEnabled = ObservableValue<Boolean>()
    val assistantCreated = ObservableValue<Boolean>()
    val onBoardingTasks = ObservableValue<OnBoardingTaskList?>()
    val appPreferences = AppPreferences(context)

    /** Set once the member signs off (the SIGN_OFF broadcast reached [signOffReceiver]). */
    val signedOff = ObservableValue<Boolean>()
    /**
     * Lazy, so every access returns the same receiver, and registering and unregistering it act on
     * one object.
     */
    val signOffReceiver: Lazy<BroadcastReceiver> = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                signedOff.value = true
            }
        }
    }

    fun loadInductionForm() = launchIO({ inductionFormRepository.getInductionForm() }) { result ->
        val form = (result as? Result.Success)?.data
        // Set before the form is published, so answers given on the very first bind already update
        // the button.
        form?.let { f -> f.onAnswered = { buttonEnabled.value = f.isComplete() } }
        // A failed load leaves form null and the button disabled.
        buttonEnabled.value = form?.isComplete() == true
        completeForm.value = form
    }

    /**
     * Needs completeForm to be set; with no form loaded, the non-null assertion throws inside the
     * coroutine.
     */
    fun finishInduction() = launchIO({ inductionFormRepository.saveInductionForm(completeForm.value!!) }) {
        assistantCreated.value = it is Result.Success
    }

    fun createAssistant() = launchIO({ braveVanRepository.createAssistant() }) {
        onBoardingTasks.value = (it as? Result.Success)?.data
    }

    fun cancelAssistant() = launchIO({ checkPropertyPermissionRepository.setCheckPermissionsForPropertyOnBoarding(false) }) {
        // A failed cancel leaves the form as it was.
        if (it is Result.Success) completeForm.value = null
    }

    private fun <T> launchIO(call: () -> T, then: (T) -> Unit) {
        // then runs back on viewModelScope's dispatcher after call returns; if call throws, then
        // is skipped.
        viewModelScope.launch { then(withContext(Dispatchers.IO) { call() }) }
    }

    class AppPreferences(context: Context) {
        /**
         * A private preferences file named app.
         */
        val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)!!
        val onBoardingFormKey = "onBoardingForm"
    }
}
