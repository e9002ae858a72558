// Stand-in for the gym server's series calls (see StubServer.kt): one exercise's series (read, add,
// change, delete), its execution type and the member's note, on the in-memory state under
// "series"; and the past sessions of an exercise under "exerciseHistory", grouped by month.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.RecordedRequest

private const val EXERCISE = "/training/(\\d+)/exercises/(\\d+)"

private fun body(request: RecordedRequest) = JsonParser().parse(request.body.readUtf8()).asJsonObject

/** The stored series of the exercise the path names. */
private fun seriesOf(match: MatchResult): JsonObject {
    val header = match.groupValues[1].toInt()
    val detail = match.groupValues[2].toLong()
    return StubServer.state["series"].asJsonArray.map { it.asJsonObject }
        .firstOrNull { it["idWorkoutHeader"].asInt == header && it["idExerciseDetail"].asLong == detail }
        ?: throw NoSuchElementException("No series for exercise $detail in workout $header")
}

private fun details(match: MatchResult) = seriesOf(match)["memberWorkoutDetails"].asJsonArray

private fun indexOf(series: JsonArray, id: Int) = series.indexOfFirst { it.asJsonObject["id"].asInt == id }
    .also { if (it < 0) throw NoSuchElementException("No serie $id") }

/** The exercise of the plan the path names. */
private fun exerciseOf(match: MatchResult): JsonObject =
    StubServer.state["training"].asJsonObject["sessions"].asJsonArray.flatMap { session ->
        listOf("warmUpPart", "mainPart", "calmDownPart").flatMap { session.asJsonObject[it].asJsonArray }
    }.map { it.asJsonObject }.firstOrNull {
        it["idWorkoutHeader"].asInt == match.groupValues[1].toInt() && it["idExerciseDetail"].asLong == match.groupValues[2].toLong()
    } ?: throw NoSuchElementException("No exercise ${match.groupValues[2]}")

val seriesRoutes = listOf(
    StubServer.Route("GET", Regex("$EXERCISE/series")) { _, match ->
        seriesOf(match).deepCopy().apply {
            remove("idWorkoutHeader")
            remove("idExerciseDetail")
        }
    },
    StubServer.Route("POST", Regex("$EXERCISE/series")) { request, match ->
        val series = details(match)
        val serie = body(request)
        require(serie["datePerformed"]?.asString.orEmpty().isNotEmpty()) { "datePerformed is required" }
        val all = StubServer.state["series"].asJsonArray.flatMap { it.asJsonObject["memberWorkoutDetails"].asJsonArray }
        serie.addProperty("id", (all.maxOfOrNull { it.asJsonObject["id"].asInt } ?: 0) + 1)
        serie.addProperty("idDetail", match.groupValues[2].toLong())
        series.add(serie)
        serie
    },
    StubServer.Route("PUT", Regex("$EXERCISE/series/(\\d+)")) { request, match ->
        val series = details(match)
        val serie = body(request)
        require(serie["id"].asInt == match.groupValues[3].toInt()) { "The serie id does not match the path" }
        series.set(indexOf(series, serie["id"].asInt), serie)
        serie
    },
    StubServer.Route("DELETE", Regex("$EXERCISE/series/(\\d+)")) { _, match ->
        val series = details(match)
        require(series.size() > 1) { "An exercise keeps at least one serie" }
        series.remove(indexOf(series, match.groupValues[3].toInt()))
        JsonObject()
    },
    StubServer.Route("PUT", Regex("$EXERCISE/execution")) { request, match ->
        val id = body(request)["value"].asInt
        val execution = StubServer.state["training"].asJsonObject["executions"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["id"].asInt == id } ?: throw IllegalArgumentException("Unknown execution type $id")
        exerciseOf(match).apply {
            addProperty("idExecutionsExercise", id)
            addProperty("execution", execution["name"].asString)
        }
        JsonObject()
    },
    StubServer.Route("PUT", Regex("$EXERCISE/observations")) { request, match ->
        seriesOf(match).add("observation", body(request)["value"])
        JsonObject()
    },
    StubServer.Route("GET", Regex("/training/(\\d+)/history")) { request, match ->
        val idExercise = request.requestUrl.queryParameter("idExercise")?.toIntOrNull()
            ?: throw IllegalArgumentException("idExercise is required")
        val sessions = StubServer.state["exerciseHistory"].asJsonArray.map { it.asJsonObject }
            .filter { it["idWorkoutHeader"].asInt == match.groupValues[1].toInt() && it["idExercise"].asInt == idExercise }
            .sortedByDescending { it["dateCompleted"].asString }
        JsonArray().apply {
            sessions.groupBy { it["dateCompleted"].asString.substring(0, 7) }.forEach { (month, items) ->
                add(JsonObject().apply {
                    addProperty("month", month.substring(5).toInt())
                    add("sessions", JsonArray().apply { items.forEach { add(it) } })
                })
            }
        }
    }
)
