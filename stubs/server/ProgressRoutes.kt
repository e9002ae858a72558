// Stand-in for the gym server's self-training calls (see StubServer.kt): the center's routine
// templates by objective, one template's sessions, assigning a template as the member's plan
// (it replaces "training") and the member's current plan, on the in-memory state.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

private fun selfTraining() = StubServer.state["selfTraining"].asJsonObject

private fun template(id: Int): JsonObject =
    selfTraining()["workouts"].asJsonObject[id.toString()]?.asJsonObject ?: throw NoSuchElementException("No template $id")

val progressRoutes = listOf(
    StubServer.Route("GET", Regex("/progress/templates")) { _, _ ->
        JsonObject().apply { listOf("objectives", "templates").forEach { add(it, selfTraining()[it]) } }
    },
    StubServer.Route("GET", Regex("/progress/templates/(\\d+)/workout")) { _, match -> template(match.groupValues[1].toInt()) },
    StubServer.Route("POST", Regex("/progress/assign")) { request, _ ->
        val assign = JsonParser().parse(request.body.readUtf8()).asJsonObject
        require(assign["accessToken"]?.asString == StubServer.state["member"].asJsonObject["token"].asString) { "Invalid access token" }
        require(assign["idCentro"]?.asInt == StubServer.state["session"].asJsonObject["center"].asJsonObject["idCenter"].asInt) { "Unknown center" }
        val plan = template(assign["idRutina"].asInt).deepCopy()
        plan.add("executions", StubServer.state["training"]?.asJsonObject?.get("executions") ?: JsonArray())
        StubServer.state.add("training", plan)
        true
    },
    StubServer.Route("GET", Regex("/training/resume")) { _, _ ->
        StubServer.state["training"]?.asJsonObject?.get("resume") ?: throw NoSuchElementException("The member has no plan")
    }
)
