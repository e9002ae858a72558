/*
 * Makes three blocking requests, each wrapped in resultOf. On failure they carry an empty list, an
 * empty CompleteForm or an empty StateQuestionnaireItem. Answers are posted as {"answers": …}, and
 * the reply is read as the questionnaire's new state.
 */
package data.repository.questionnaires

import app.core.result.Result
import com.google.gson.reflect.TypeToken
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaireItem
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import data.repository.ApiClient
import data.repository.resultOf

/** The member's questionnaires on the gym server: the list, one questionnaire's form and its answers. Blocking. */
class QuestionnaireRepository(private val apiClient: ApiClient) {

    fun getQuestionnaires(): Result<ArrayList<StateQuestionnaireItem>> = resultOf(ArrayList()) {
        // The TypeToken keeps the element type, so Gson builds StateQuestionnaireItem objects.
        apiClient.get("questionnaires", object : TypeToken<ArrayList<StateQuestionnaireItem>>() {}.type)
    }

    fun getForm(idQuestionnaire: Int): Result<FormMapper.CompleteForm> = resultOf(FormMapper.CompleteForm()) {
        apiClient.get("questionnaires/$idQuestionnaire/form", FormMapper.CompleteForm::class.java)
    }

    fun saveAnswers(idQuestionnaire: Int, form: FormMapper.CompleteForm): Result<StateQuestionnaireItem> =
        resultOf(StateQuestionnaireItem()) {
            // form.answers() is serialized into the body, and the server's reply is parsed as a
            // StateQuestionnaireItem.
            apiClient.send("POST", "questionnaires/$idQuestionnaire/answers", mapOf("answers" to form.answers()), StateQuestionnaireItem::class.java)
        }
}
