// Stand-in for the gym server's training calendar (see StubServer.kt): the sessions of the member's
// plan (under "training") and the free logs (under "calendar") completed within a date range, and
// one log's observation; logging a centre class or sport adds a free log on its day, and editing a
// log changes its values and note (moving it to its new day).
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.RecordedRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Dates are UTC, with or without a trailing Z. */
private fun instant(date: String): Date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    .apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(date.removeSuffix("Z"))!!

private fun date(request: RecordedRequest, name: String) =
    instant(request.requestUrl.queryParameter(name) ?: throw IllegalArgumentException("$name is required"))

private fun logs(): List<JsonObject> = StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray.map { it.asJsonObject }

val calendarRoutes = listOf(
    StubServer.Route("GET", Regex("/calendar/workouts")) { request, _ ->
        val from = date(request, "dateFrom")
        val to = date(request, "dateTo")
        require(!to.before(from)) { "dateTo is before dateFrom" }
        val done = { sessions: List<JsonObject> ->
            JsonArray().apply {
                sessions.filter { it["dateCompleted"]?.takeIf { d -> d.isJsonPrimitive }?.asString?.let { d -> instant(d) in from..to } == true }
                    .forEach { add(it) }
            }
        }
        val training = StubServer.state["training"].asJsonObject
        val plan = JsonObject().apply {
            listOf("idWorkoutHeader", "objetive", "objetiveDescription", "urlImageGoalBackground").forEach { add(it, training[it]) }
            add("sessions", done(training["sessions"].asJsonArray.map { it.asJsonObject }))
        }
        val free = JsonObject().apply {
            addProperty("idWorkoutHeader", -1)
            add("sessions", done(logs()))
        }
        val workouts = listOf(plan, free).filter { it["sessions"].asJsonArray.size() > 0 }
        JsonObject().apply {
            add("bookings", JsonArray())
            add("datesWithInformation", JsonArray().apply {
                workouts.flatMap { it["sessions"].asJsonArray }.map { it.asJsonObject["dateCompleted"].asString }.distinct().forEach { add(it) }
            })
            add("workouts", JsonArray().apply { workouts.forEach { add(it) } })
        }
    },
    StubServer.Route("GET", Regex("/calendar/exercises/(\\d+)/observations")) { _, match ->
        val id = match.groupValues[1].toLong()
        val log = logs().flatMap { it["mainPart"].asJsonArray }.map { it.asJsonObject }
            .firstOrNull { it["idExerciseDetail"].asLong == id } ?: throw NoSuchElementException("No log $id")
        JsonObject().apply { addProperty("observation", log["observations"]?.asString ?: "") }
    },
    StubServer.Route("POST", Regex("/calendar/logs/(activity|sport)")) { request, match ->
        val params = JsonParser().parse(request.body.readUtf8()).asJsonObject
        val sport = match.groupValues[1] == "sport"
        val idKey = if (sport) "idSport" else "idActivity"
        val item = StubServer.state["catalogue"].asJsonObject[if (sport) "sports" else "activities"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["id"].asInt == params[idKey].asInt } ?: throw NoSuchElementException("No $idKey ${params[idKey]}")
        val date = params["dateCompleted"].asString
        instant(date)
        val log = JsonObject().apply {
            addProperty("idExerciseDetail", (logs().flatMap { it["mainPart"].asJsonArray }.maxOfOrNull { it.asJsonObject["idExerciseDetail"].asLong } ?: 9000) + 1)
            addProperty("idWorkoutHeader", -1)
            addProperty("idTypeWorkout", if (sport) 13 else 1)
            add("exercise", item["name"])
            add(idKey, item["id"])
            add("timeDuration", params["duration"])
            add("distance", params["distance"])
            addProperty("dateCompleted", date)
            add("observations", params["observation"])
        }
        StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray.add(JsonObject().apply {
            addProperty("idWorkoutHeader", -1)
            addProperty("dateCompleted", date)
            add("mainPart", JsonArray().apply { add(log) })
        })
        JsonObject().apply {
            add("id", log["idExerciseDetail"]); add(idKey, item["id"]); addProperty("dateCompleted", date)
            add("duration", params["duration"]); add("distance", params["distance"]); add("observation", params["observation"])
        }
    },
    StubServer.Route("PUT", Regex("/calendar/logs/(\\d+)")) { request, match ->
        val params = JsonParser().parse(request.body.readUtf8()).asJsonObject
        val id = match.groupValues[1].toLong()
        val sessions = StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray
        val session = logs().firstOrNull { s -> s["mainPart"].asJsonArray.any { it.asJsonObject["idExerciseDetail"].asLong == id } }
            ?: throw NoSuchElementException("No log $id")
        val log = session["mainPart"].asJsonArray.map { it.asJsonObject }.first { it["idExerciseDetail"].asLong == id }
        require(listOf("idActivity", "idSport", "idExercise").any { params.has(it) && params[it] == log[it] }) { "Log $id is not that item" }
        val date = params["dateCompleted"].asString
        instant(date)
        log.addProperty("dateCompleted", date)
        log.add("timeDuration", params["duration"])
        log.add("distance", params["distance"])
        log.add("observations", params["observation"])
        if (session["dateCompleted"].asString != date) {
            session["mainPart"].asJsonArray.remove(log)
            if (session["mainPart"].asJsonArray.size() == 0) sessions.remove(session)
            sessions.add(JsonObject().apply {
                addProperty("idWorkoutHeader", -1)
                addProperty("dateCompleted", date)
                add("mainPart", JsonArray().apply { add(log) })
            })
        }
        params
    }
)
