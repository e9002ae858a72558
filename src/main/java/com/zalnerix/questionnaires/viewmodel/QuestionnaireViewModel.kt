/*
 * Holds the observable state for the questionnaire screens. Each repository call runs off the main
 * thread through launchIO, and its result is written back on viewModelScope. loadForm must come
 * before save, because it records selected and sets currentForm, and save reads both with !!.
 * While a form is open, its onAnswered hook keeps saveEnabled in step with the answers.
 */
package com.zalnerix.questionnaires.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import data.repository.questionnaires.QuestionnaireRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The member's questionnaires and the one being answered: saving is enabled once every question
 * has an answer, and saves the answers on the server.
 */
class QuestionnaireViewModel(private val repository: QuestionnaireRepository) : ViewModel() {

    val questionnaires = ObservableValue<ArrayList<StateQuestionnaireItem>>()
    /** Null when the form could not be loaded. */
    val currentForm = ObservableValue<FormMapper.CompleteForm?>()
    val saveEnabled = ObservableValue<Boolean>()
    val saved = ObservableValue<Boolean>()
    private var selected: StateQuestionnaireItem? = null

    /**
     * Both branches carry a list, and a failure carries the empty list from the repository. The
     * screen therefore shows an empty list rather than the previous one.
     */
    fun loadQuestionnaires() = launchIO({ repository.getQuestionnaires() }) {
        questionnaires.value = when (it) {
            is Result.Success -> it.data
            is Result.Failure -> it.data
        }
    }

    fun loadForm(questionnaire: StateQuestionnaireItem) {
        selected = questionnaire
        // A failure's empty form is ignored: only Success data is used, so a failed load leaves
        // currentForm null and saving disabled.
        launchIO({ repository.getForm(questionnaire.idQuestionnaire) }) { result ->
            val form = (result as? Result.Success)?.data
            // Recomputes saveEnabled every time the form reports an answer.
            form?.let { f -> f.onAnswered = { saveEnabled.value = f.isComplete() } }
            // The comparison with true turns a null form into false.
            saveEnabled.value = form?.isComplete() == true
            currentForm.value = form
        }
    }

    /**
     * Requires a successful loadForm first; both selected and currentForm are read with !! inside
     * the IO call.
     */
    fun save() = launchIO({ repository.saveAnswers(selected!!.idQuestionnaire, currentForm.value!!) }) {
        saved.value = it is Result.Success
    }

    /**
     * The call runs on Dispatchers.IO, and then runs on viewModelScope's main dispatcher, so then
     * may set observable values. If the view model is cleared, the coroutine is cancelled and then
     * is never run.
     */
    private fun <T> launchIO(call: () -> T, then: (T) -> Unit) {
        viewModelScope.launch { then(withContext(Dispatchers.IO) { call() }) }
    }
}
