// Stand-in for the gym server's add/replace calls (see StubServer.kt): the exercise catalogue by
// objective, the centre's activities and sports, and adding them to or replacing them in a session
// of the in-memory "training" state, from the catalogue under "catalogue".
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.RecordedRequest

private val SESSION_PARTS = listOf("warmUpPart", "mainPart", "calmDownPart")
private const val SPORT_TYPE = 13
private const val ACTIVITY_TYPE = 2

private fun catalogue(kind: String) = StubServer.state["catalogue"].asJsonObject[kind].asJsonArray.map { it.asJsonObject }

private fun planSessions() = StubServer.state["training"].asJsonObject["sessions"].asJsonArray.map { it.asJsonObject }

private fun requestBody(request: RecordedRequest) = JsonParser().parse(request.body.readUtf8())

private fun checkHeader(idWorkoutHeader: Int) {
    if (StubServer.state["training"].asJsonObject["idWorkoutHeader"].asInt != idWorkoutHeader)
        throw NoSuchElementException("No workout $idWorkoutHeader")
}

private fun find(kind: String, id: Int) =
    catalogue(kind).firstOrNull { it["id"].asInt == id } ?: throw NoSuchElementException("No $kind $id")

/** A session exercise made from a catalogue exercise, sport or centre activity. */
private fun element(idWorkoutHeader: Int, idDetail: Long, idPart: Int, kind: String, id: Int) = JsonObject().apply {
    val item = find(kind, id)
    addProperty("idExerciseDetail", idDetail)
    addProperty("idWorkoutHeader", idWorkoutHeader)
    addProperty("idPartWorkout", idPart)
    addProperty("isCircuit", false)
    addProperty("idCircuit", 0)
    addProperty("isCompleted", false)
    addProperty("colorExecution", "#9E9E9E")
    addProperty("execution", "Normal")
    addProperty("numberSerie", 1)
    when (kind) {
        "exercises" -> {
            addProperty("idTypeWorkout", item["idTypeObjetive"].asInt)
            addProperty("idExercise", id)
            addProperty("exercise", item["title"].asString)
            listOf("groupMuscle", "groupMuscleSet", "idGroupMuscle", "description").forEach { add(it, item[it]) }
        }
        "sports" -> {
            addProperty("idTypeWorkout", SPORT_TYPE)
            addProperty("idSport", id)
            addProperty("exercise", item["name"].asString)
        }
        else -> {
            addProperty("idTypeWorkout", ACTIVITY_TYPE)
            addProperty("idActivity", id)
            addProperty("exercise", item["name"].asString)
            addProperty("timeDuration", item["durationSeconds"].asInt)
        }
    }
}

/** The catalogue an element of this session exercise's type comes from. */
private fun kindOf(exercise: JsonObject) = when (exercise["idTypeWorkout"].asInt) {
    in 5..7 -> "exercises"
    SPORT_TYPE -> "sports"
    else -> "activities"
}

/** Puts a catalogue element in the place of the session exercise [idDetail]. */
private fun replace(idWorkoutHeader: Int, idDetail: Long, newId: Int): JsonObject {
    checkHeader(idWorkoutHeader)
    planSessions().forEach { session ->
        SESSION_PARTS.map { session[it].asJsonArray }.forEach { part ->
            val index = part.indexOfFirst { it.asJsonObject["idExerciseDetail"].asLong == idDetail }
            if (index >= 0) {
                val old = part[index].asJsonObject
                return element(idWorkoutHeader, idDetail, old["idPartWorkout"].asInt, kindOf(old), newId).also { part.set(index, it) }
            }
        }
    }
    throw NoSuchElementException("No exercise $idDetail in workout $idWorkoutHeader")
}

/** Adds each listed exercise, sport or activity to its session part, with its duration, distance and note. */
private fun add(idWorkoutHeader: Int, request: RecordedRequest): JsonArray {
    checkHeader(idWorkoutHeader)
    val items = requestBody(request).asJsonArray.map { it.asJsonObject }
    require(items.isNotEmpty()) { "Nothing to add" }
    var nextId = planSessions().flatMap { s -> SESSION_PARTS.flatMap { s[it].asJsonArray } }.maxOf { it.asJsonObject["idExerciseDetail"].asLong }
    return JsonArray().apply {
        items.forEach { item ->
            val ids = listOf("exercises" to "idExercise", "sports" to "idSport", "activities" to "idActivity").filter { item.has(it.second) }
            require(ids.size == 1) { "Each element needs exactly one of idExercise, idSport, idActivity" }
            val week = item["numberWeek"].asInt
            val day = item["numberDay"].asInt
            val session = planSessions().firstOrNull { it["numberSessionWeek"].asInt == week && it["numberSessionDay"].asInt == day }
                ?: throw NoSuchElementException("No session for week $week, day $day")
            val part = item["idPartWorkout"].asInt
            require(part in 1..3) { "Unknown part $part" }
            val added = element(idWorkoutHeader, ++nextId, part, ids[0].first, item[ids[0].second].asInt).apply {
                if (item["timeDuration"].asInt > 0) addProperty("timeDuration", item["timeDuration"].asInt)
                addProperty("distance", item["distance"].asInt)
                item["observation"]?.let { add("observations", it) }
            }
            session[SESSION_PARTS[part - 1]].asJsonArray.add(added)
            add(added)
        }
    }
}

val addOrReplaceRoutes = listOf(
    StubServer.Route("GET", Regex("/training/catalogue/exercises")) { request, _ ->
        val type = request.requestUrl.queryParameter("idTypeObjetive")?.toIntOrNull()
            ?: throw IllegalArgumentException("idTypeObjetive is required")
        JsonArray().apply { catalogue("exercises").filter { it["idTypeObjetive"].asInt == type }.forEach { add(it) } }
    },
    StubServer.Route("GET", Regex("/training/catalogue/activities-and-sports")) { _, _ ->
        JsonObject().apply { listOf("activities", "sports").forEach { add(it, StubServer.state["catalogue"].asJsonObject[it]) } }
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/(exercises|sports)/add")) { request, match ->
        add(match.groupValues[1].toInt(), request)
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/exercises/replace")) { request, match ->
        val replace = requestBody(request).asJsonObject
        replace(match.groupValues[1].toInt(), replace["exercisesToBeReplace"].asJsonObject["idExerciseDetail"].asLong,
            replace["newIdExercise"].asInt)
    },
    StubServer.Route("POST", Regex("/training/(\\d+)/exercises/(\\d+)/replace-sport-activity")) { request, match ->
        replace(match.groupValues[1].toInt(), match.groupValues[2].toLong(), requestBody(request).asJsonObject["id"].asInt)
    }
)
