// Stand-in for the gym server's member settings calls (see StubServer.kt): the onboarding
// assistant switch, the member's language and password, changed in the in-memory state.
package stubs.server

import com.google.gson.JsonParser

private fun session() = StubServer.state["session"].asJsonObject

private val PASSWORD_RULE = Regex("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9_.@\\-]{8,15}$")

val memberRoutes = listOf(
    StubServer.Route("PUT", Regex("/member/password")) { request, _ ->
        val password = JsonParser().parse(request.body.readUtf8()).asJsonObject["password"]?.asString
        require(password != null && PASSWORD_RULE.matches(password)) { "The password does not follow the rule" }
        StubServer.state["member"].asJsonObject.addProperty("password", password)
        session()["user"]
    },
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
