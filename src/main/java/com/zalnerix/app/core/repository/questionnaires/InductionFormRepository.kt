/*
 * Reads the whole induction form from induction/form and posts the member's answers back to the
 * same path; each call is wrapped in resultOf with an empty default and blocks the caller.
 */
package com.zalnerix.app.core.repository.questionnaires

import app.core.result.Result
import com.google.gson.JsonObject
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import data.repository.ApiClient
import data.repository.resultOf

/** The induction survey on the server: its pages and the member's answers. Blocking. */
class InductionFormRepository(private val apiClient: ApiClient) {

    fun getInductionForm(): Result<FormMapper.CompleteForm> =
        resultOf(FormMapper.CompleteForm()) { apiClient.get("induction/form", FormMapper.CompleteForm::class.java) }

    /**
     * Only form.answers() is sent, under the key answers.
     */
    fun saveInductionForm(form: FormMapper.CompleteForm): Result<JsonObject> =
        resultOf(JsonObject()) { apiClient.send("POST", "induction/form", mapOf("answers" to form.answers()), JsonObject::class.java) }
}
