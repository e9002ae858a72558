// Stand-in for the gym server's member settings calls (see StubServer.kt): the onboarding
// assistant switch and the member's language, changed in the in-memory session.
package stubs.server

import com.google.gson.JsonParser

private fun session() = StubServer.state["session"].asJsonObject

val memberRoutes = listOf(
    StubServer.Route("PUT", Regex("/member/assistant")) { request, _ ->
        val active = JsonParser().parse(request.body.readUtf8()).asJsonObject["isActiveOnBoarding"]
            ?: throw IllegalArgumentException("isActiveOnBoarding is required")
        session()["assistantConfig"].asJsonObject.add("isActiveOnBoarding", active)
        session()["assistantConfig"]
    },
    StubServer.Route("PUT", Regex("/member/language")) { request, _ ->
        val language = JsonParser().parse(request.body.readUtf8()).asJsonObject["language"]?.asString
        require(language in listOf("en", "es")) { "Unknown language $language" }
        session()["user"].asJsonObject.addProperty("language", language)
        session()["user"]
    }
)
