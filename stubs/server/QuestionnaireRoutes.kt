// Stand-in for the gym server's questionnaires (see StubServer.kt), on the in-memory state under
// "questionnaires": each one's pages of questions, its state ("pending" until answered, then
// "completed") and the member's answers.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun questionnaire(id: String) = StubServer.state["questionnaires"].asJsonArray.map { it.asJsonObject }
    .firstOrNull { it["idQuestionnaire"].asString == id } ?: throw NoSuchElementException("No questionnaire $id")

private fun questions(questionnaire: JsonObject) =
    questionnaire["pages"].asJsonArray.flatMap { it.asJsonObject["questions"].asJsonArray }.map { it.asJsonObject }

private fun item(questionnaire: JsonObject) = JsonObject().apply {
    listOf("idQuestionnaire", "name", "state").forEach { add(it, questionnaire[it]) }
}

val questionnaireRoutes = listOf(
    StubServer.Route("GET", Regex("/questionnaires")) { _, _ ->
        StubServer.state["questionnaires"].asJsonArray.map { item(it.asJsonObject) }
    },
    // The form with the member's saved answers picked
    StubServer.Route("GET", Regex("/questionnaires/(\\d+)/form")) { _, match ->
        val questionnaire = questionnaire(match.groupValues[1]).deepCopy()
        val answers = questionnaire["answers"]?.asJsonArray?.map { it.asJsonObject }.orEmpty()
        questions(questionnaire).forEach { question ->
            answers.firstOrNull { it["idQuestion"] == question["idQuestion"] }?.let { question.add("idAnswerSelected", it["idAnswer"]) }
        }
        JsonObject().apply { add("pages", questionnaire["pages"]) }
    },
    StubServer.Route("POST", Regex("/questionnaires/(\\d+)/answers")) { request, match ->
        val questionnaire = questionnaire(match.groupValues[1])
        val answers = JsonParser().parse(request.body.readUtf8()).asJsonObject["answers"].asJsonArray
        val questions = questions(questionnaire)
        require(answers.size() == questions.size) { "Every question needs one answer" }
        answers.map { it.asJsonObject }.forEach { answer ->
            val question = questions.firstOrNull { it["idQuestion"] == answer["idQuestion"] }
            require(question != null && question["answers"].asJsonArray.any { it.asJsonObject["idAnswer"] == answer["idAnswer"] }) {
                "Unknown answer $answer"
            }
        }
        questionnaire.add("answers", answers)
        questionnaire.addProperty("state", "completed")
        item(questionnaire)
    }
)
