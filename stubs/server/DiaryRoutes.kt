// Stand-in for the gym server's diary and polls (see StubServer.kt), on the in-memory state under
// "diary": the member's booked items by date, and polls that are pending until the member answers,
// skips or closes them. Disabled polls are never pending.
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private val diary get() = StubServer.state["diary"].asJsonObject

private fun poll(id: String) = diary["polls"].asJsonArray.map { it.asJsonObject }
    .firstOrNull { it["idPoll"].asString == id } ?: throw NoSuchElementException("No poll $id")

private fun setState(id: String, state: String) = poll(id).apply {
    require(this["state"].asString == "pending") { "Poll $id is already ${this["state"].asString}" }
    addProperty("state", state)
}

val diaryRoutes = listOf(
    StubServer.Route("GET", Regex("/diary/items")) { _, _ ->
        diary["items"].asJsonArray.sortedBy { it.asJsonObject["date"].asString }
    },
    StubServer.Route("GET", Regex("/diary/polls/pending")) { _, _ ->
        JsonObject().apply {
            if (diary["pollsEnabled"].asBoolean) diary["polls"].asJsonArray.map { it.asJsonObject }
                .firstOrNull { it["state"].asString == "pending" }
                ?.let { add("pollDataItem", it.deepCopy().apply { remove("state"); remove("answers") }) }
        }
    },
    StubServer.Route("POST", Regex("/diary/polls/(\\d+)/(close|skip)")) { _, match ->
        setState(match.groupValues[1], if (match.groupValues[2] == "close") "closed" else "skipped")
    },
    StubServer.Route("PUT", Regex("/diary/polls/enabled")) { request, _ ->
        diary.addProperty("pollsEnabled", JsonParser().parse(request.body.readUtf8()).asJsonObject["enabled"].asBoolean)
        diary
    },
    StubServer.Route("POST", Regex("/diary/polls/(\\d+)/answers")) { request, match ->
        val poll = poll(match.groupValues[1])
        val answers = JsonParser().parse(request.body.readUtf8()).asJsonObject["answers"].asJsonArray
        val questions = poll["questions"].asJsonArray.map { it.asJsonObject }
        require(answers.size() == questions.size) { "Every question needs one answer" }
        answers.map { it.asJsonObject }.forEach { answer ->
            val question = questions.firstOrNull { it["idQuestion"] == answer["idQuestion"] }
            require(question != null && question["options"].asJsonArray.any { it.asJsonObject["idOption"] == answer["idOption"] }) {
                "Unknown answer $answer"
            }
        }
        setState(match.groupValues[1], "answered").apply { add("answers", answers) }
    }
)
