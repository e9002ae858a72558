// Stand-in for the gym server's virtual classes catalogue (see StubServer.kt), on the in-memory
// state under "virtualClasses". A class that is not free keeps its url only for a member who has
// paid: the premium service is active or the class is among the member's entitled ones.
package stubs.server

import com.google.gson.JsonObject

val virtualClassesRoutes = listOf(
    StubServer.Route("GET", Regex("/virtual-classes")) { _, _ ->
        val catalogue = StubServer.state["virtualClasses"].asJsonObject
        val premium = StubServer.state["session"].asJsonObject["servicesStatus"].asJsonObject["isActiveServicePremiun"].asBoolean
        val entitled = catalogue["entitledVideoIds"].asJsonArray.map { it.asInt }
        catalogue["categories"].deepCopy().asJsonArray.onEach { category ->
            category.asJsonObject["videos"].asJsonArray.map { it as JsonObject }.forEach { video ->
                if (!video["isFree"].asBoolean && !premium && video["id"].asInt !in entitled) video.remove("url")
            }
        }
    }
)
