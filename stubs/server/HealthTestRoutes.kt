// Stand-in for the gym server's health test results (see StubServer.kt), on the in-memory state under
// "healthTests": the member's tracing history, and the strength results of one type with the types
// to choose from and the best weight of that type.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

val healthTestRoutes = listOf(
    StubServer.Route("GET", Regex("/health-tests/tracing")) { _, _ ->
        StubServer.state["healthTests"].asJsonObject["tracing"]
    },
    StubServer.Route("GET", Regex("/health-tests/strength")) { request, _ ->
        val strength = StubServer.state["healthTests"].asJsonObject["strength"].asJsonObject
        val types = strength["types"].asJsonArray
        val type = request.requestUrl.queryParameter("type") ?: types.firstOrNull()?.asString
        require(type == null || types.any { it.asString == type }) { "Unknown type $type" }
        val items = strength["results"].asJsonArray.filter { it.asJsonObject["type"].asString == type }
        JsonObject().apply {
            addProperty("testId", strength["testId"].asInt)
            add("types", types)
            add("items", JsonArray().apply { items.forEach { add(it) } })
            items.maxOfOrNull { it.asJsonObject["weight"].asFloat }?.let { addProperty("summary", it) }
        }
    }
)
