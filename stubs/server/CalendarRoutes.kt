// Stand-in for the gym server's training calendar (see StubServer.kt): the sessions of the member's
// plan (under "training") and the free logs (under "calendar") completed within a date range, and
// one log's observation.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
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
    }
)
