// Stand-in for the gym server's induction calls (see StubServer.kt), on the state under
// "induction": the survey and its saved answers, the assistant (active or cancelled), its tasks,
// the staff's slots and the member's appointments. A booked slot is no longer free.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.RecordedRequest

private fun induction() = StubServer.state["induction"].asJsonObject
private fun list(key: String) = induction()[key].asJsonArray.map { it.asJsonObject }
private fun body(request: RecordedRequest) = JsonParser().parse(request.body.readUtf8()).asJsonObject
private fun query(request: RecordedRequest, name: String) =
    request.requestUrl.queryParameter(name) ?: throw IllegalArgumentException("$name is required")

private fun isFree(slot: JsonObject) = list("appointments").none { it["idStaff"] == slot["idStaff"] && it["date"] == slot["date"] }

private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

/** Marks the task [idTask] booked on [date], or pending again when [date] is null. */
private fun setTaskDate(idTask: Int, date: String?) {
    val task = list("tasks").first { it["idTask"].asInt == idTask }
    task.addProperty("state", if (date == null) 1 else 2)
    task.addProperty("date", date)
}

private fun cancel(idTask: Int, match: (JsonObject) -> Boolean): JsonObject {
    val appointment = list("appointments").firstOrNull { it["idTask"].asInt == idTask && match(it) }
        ?: throw NoSuchElementException("No appointment for task $idTask")
    induction()["appointments"].asJsonArray.remove(appointment)
    setTaskDate(idTask, null)
    return appointment
}

val inductionRoutes = listOf(
    StubServer.Route("GET", Regex("/induction/form")) { _, _ -> induction()["form"] },
    StubServer.Route("POST", Regex("/induction/form")) { request, _ ->
        val answers = body(request)["answers"].asJsonArray.map { it.asJsonObject }
        val questions = induction()["form"].asJsonObject["pages"].asJsonArray
            .flatMap { it.asJsonObject["questions"].asJsonArray }.map { it.asJsonObject }
        questions.forEach { question ->
            val answer = answers.firstOrNull { it["idQuestion"] == question["idQuestion"] }
            require(answer != null && question["answers"].asJsonArray.any { it.asJsonObject["idAnswer"] == answer["idAnswer"] }) {
                "Question ${question["idQuestion"]} has no valid answer"
            }
        }
        induction().add("answers", array(answers))
        JsonObject()
    },
    StubServer.Route("POST", Regex("/induction/assistant")) { _, _ ->
        require(induction()["answers"].asJsonArray.size() > 0) { "The survey is not answered" }
        induction()["assistant"].asJsonObject.addProperty("active", true)
        induction()["tasks"]
    },
    StubServer.Route("PUT", Regex("/member/permissions/onboarding")) { request, _ ->
        val active = body(request)["isCheckPermissionsForPropertyOnBoarding"]
            ?: throw IllegalArgumentException("isCheckPermissionsForPropertyOnBoarding is required")
        induction()["assistant"].asJsonObject.add("active", active)
        induction()["assistant"]
    },
    StubServer.Route("GET", Regex("/induction/tasks")) { _, _ -> induction()["tasks"] },
    StubServer.Route("GET", Regex("/induction/tasks/(\\d+)/slots")) { request, match ->
        val date = query(request, "date")
        array(list("slots").filter {
            it["idTask"].asInt == match.groupValues[1].toInt() && it["date"].asString.take(10) == date.take(10) &&
                it["date"].asString >= date && isFree(it)
        })
    },
    StubServer.Route("GET", Regex("/induction/staff-assign/(\\d+)/slots")) { request, match ->
        val assign = list("staffAssign").firstOrNull { it["idStaffAssignTask"].asInt == match.groupValues[1].toInt() }
            ?: throw NoSuchElementException("No staff assignment ${match.groupValues[1]}")
        val duration = query(request, "duration").toInt()
        array(list("slots").filter {
            it["idTask"] == assign["idTask"] && it["idStaff"] == assign["idStaff"] && it["duration"].asInt >= duration && isFree(it)
        })
    },
    StubServer.Route("GET", Regex("/induction/appointments")) { request, _ ->
        val idMemberGroupTask = query(request, "idMemberGroupTask").toInt()
        val idTask = query(request, "idTask").toInt()
        array(list("appointments").filter { it["idMemberGroupTask"].asInt == idMemberGroupTask && it["idTask"].asInt == idTask })
    },
    StubServer.Route("POST", Regex("/induction/appointments")) { request, _ ->
        val params = body(request)
        val slot = list("slots").firstOrNull {
            it["idTask"] == params["idTask"] && it["idStaff"] == params["idStaff"] && it["date"] == params["date"]
        } ?: throw NoSuchElementException("No slot for ${params["date"]}")
        require(isFree(slot)) { "The slot is already booked" }
        val appointment = JsonObject().apply {
            listOf("idMemberGroupTask", "idTask", "idStaff", "date").forEach { add(it, params[it]) }
            add("staffName", slot["staffName"])
        }
        induction()["appointments"].asJsonArray.add(appointment)
        setTaskDate(params["idTask"].asInt, params["date"].asString)
        appointment
    },
    StubServer.Route("DELETE", Regex("/induction/appointments")) { request, _ ->
        val date = query(request, "date")
        cancel(query(request, "idTask").toInt()) { it["date"].asString == date }
    },
    StubServer.Route("DELETE", Regex("/induction/staff-assign/(\\d+)")) { request, match ->
        val assign = list("staffAssign").firstOrNull { it["idStaffAssignTask"].asInt == match.groupValues[1].toInt() }
            ?: throw NoSuchElementException("No staff assignment ${match.groupValues[1]}")
        cancel(query(request, "idTask").toInt()) { it["idStaff"] == assign["idStaff"] }
    }
)
