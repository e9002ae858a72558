// Stand-in for the gym server's training plan calls (see StubServer.kt): the member's sessions,
// one day's workout, and validating, cancelling and deleting exercises and finishing a session,
// all on the in-memory state under "training".
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val PARTS = listOf("warmUpPart", "mainPart", "calmDownPart")

private fun training() = StubServer.state["training"].asJsonObject

private fun sessions(): List<JsonObject> = training()["sessions"].asJsonArray.map { it.asJsonObject }

private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())

private fun body(request: RecordedRequest) = JsonParser().parse(request.body.readUtf8()).asJsonObject

private fun query(request: RecordedRequest, name: String) =
    request.requestUrl.queryParameter(name)?.toIntOrNull() ?: throw IllegalArgumentException("$name is required")

/** The day's workout as the app reads it: the session with its parts and the execution types. */
private fun workout(session: JsonObject) = JsonObject().apply {
    listOf("idWorkoutHeader", "objetive", "objetiveDescription", "urlImageGoalBackground").forEach { add(it, training()[it]) }
    add("sessions", JsonArray().apply { add(session) })
    add("executions", training()["executions"])
}

/** The session holding the exercise, and the part and index it sits at. */
private fun findExercise(idWorkoutHeader: Int, idExerciseDetail: Long): Triple<JsonObject, JsonArray, Int> {
    sessions().forEach { session ->
        PARTS.forEach { part ->
            val exercises = session[part].asJsonArray
            exercises.forEachIndexed { index, exercise ->
                val item = exercise.asJsonObject
                if (item["idExerciseDetail"].asLong == idExerciseDetail && item["idWorkoutHeader"].asInt == idWorkoutHeader) {
                    return Triple(session, exercises, index)
                }
            }
        }
    }
    throw NoSuchElementException("No exercise $idExerciseDetail in workout $idWorkoutHeader")
}

val trainingRoutes = listOf(
    StubServer.Route("GET", Regex("/training/sessions")) { _, _ ->
        val all = sessions()
        JsonObject().apply {
            add("memberWorkoutResume", training()["resume"].deepCopy().asJsonObject.apply {
                addProperty("countValidatedSessions", all.count { it["sessionState"].asInt == 0 })
                addProperty("countTotalSessions", all.size)
            })
            add("memberWorkoutSessions", JsonArray().apply {
                all.forEach { session ->
                    add(session.deepCopy().apply { PARTS.forEach { remove(it) } })
                }
            })
        }
    },
    StubServer.Route("GET", Regex("/training/workout")) { request, _ ->
        val week = query(request, "numberWeek")
        val day = query(request, "numberDay")
        workout(sessions().firstOrNull { it["numberSessionWeek"].asInt == week && it["numberSessionDay"].asInt == day }
            ?: throw NoSuchElementException("No session for week $week, day $day"))
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/exercises/(\\d+)/validate")) { _, match ->
        val (session, exercises, index) = findExercise(match.groupValues[1].toInt(), match.groupValues[2].toLong())
        exercises[index].asJsonObject.apply {
            addProperty("isCompleted", true)
            addProperty("dateValidation", now())
            remove("dateCancelation")
        }
        workout(session)
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/exercises/(\\d+)/cancel")) { request, match ->
        val reason = body(request)["reason"]?.asInt
        require(reason in 1..3) { "Unknown reason $reason" }
        val (session, exercises, index) = findExercise(match.groupValues[1].toInt(), match.groupValues[2].toLong())
        exercises[index].asJsonObject.apply {
            addProperty("isCompleted", false)
            addProperty("dateCancelation", now())
            addProperty("notDoneReason", reason)
            remove("dateValidation")
        }
        workout(session)
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/exercises/delete")) { request, match ->
        val delete = body(request)
        val (session, exercises, index) = findExercise(match.groupValues[1].toInt(), delete["idExerciseDetail"].asLong)
        exercises.remove(index)
        workout(session)
    },
    // Finishes the member's first pending session with its satisfaction, validating the listed
    // exercises; answers 400 once the whole routine is done, 200 otherwise.
    StubServer.Route("POST", Regex("/training/finish")) { request, _ ->
        val finish = body(request)
        val session = sessions().firstOrNull { it["sessionState"].asInt != 0 }
            ?: throw IllegalArgumentException("No pending session")
        finish["validations"].asJsonArray.forEach { validation ->
            val idDetail = validation.asJsonObject["idExerciseDetail"].asLong
            PARTS.flatMap { session[it].asJsonArray }.map { it.asJsonObject }
                .filter { it["idExerciseDetail"].asLong == idDetail }
                .forEach {
                    it.addProperty("isCompleted", true)
                    it.addProperty("dateValidation", now())
                }
        }
        session.addProperty("sessionState", 0)
        session.addProperty("dateCompleted", now())
        session.addProperty("satisfaction", finish["satisfaction"].asInt)
        if (sessions().all { it["sessionState"].asInt == 0 }) 400 else 200
    }
)
