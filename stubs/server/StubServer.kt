// Stand-in for the member's gym server, which can't be had here: a small HTTP server on a loopback
// port with in-memory state seeded from seed.json. Each route does the work its call asks for on
// that state. Tests and the start command run it in-process.
package stubs.server

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

object StubServer {

    /** Where the server listens: a free loopback port, which tests give the app's ApiConfig setting. */
    val url: String
        get() = server!!.url("/").toString()

    lateinit var state: JsonObject
        private set

    private var server: MockWebServer? = null

    /** One call the server answers: its method, its path pattern and the work it does. */
    class Route(val method: String, val path: Regex, val handle: (RecordedRequest, MatchResult) -> Any?)

    private val routes = listOf(
        Route("GET", Regex("/member/session")) { _, _ -> state["session"] }
    ) + trainingRoutes + memberRoutes + virtualClassesRoutes + seriesRoutes + calendarRoutes + addOrReplaceRoutes +
        healthTestRoutes + progressRoutes + diaryRoutes + bookingRoutes + questionnaireRoutes + inductionRoutes

    /** Starts the server once per process and resets its state to the seed. */
    @Synchronized
    fun start(): StubServer {
        reset()
        if (server == null) {
            server = MockWebServer().apply {
                setDispatcher(object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest) = StubServer.dispatch(request)
                })
                start(InetAddress.getByName("127.0.0.1"), 0)
            }
        }
        return this
    }

    fun reset() {
        val seed = StubServer::class.java.getResourceAsStream("/seed.json")!!.reader().use { it.readText() }
        state = JsonParser().parse(seed).asJsonObject
    }

    @Synchronized
    private fun dispatch(request: RecordedRequest): MockResponse {
        val token = state["member"].asJsonObject["token"].asString
        if (request.getHeader("Authorization") != "Bearer $token") return answer(401, error("Invalid member token"))
        val path = request.path.substringBefore('?')
        val route = routes.firstNotNullOfOrNull { route ->
            if (route.method == request.method) route.path.matchEntire(path)?.let { route to it } else null
        } ?: return answer(404, error("No route for ${request.method} $path"))
        return try {
            route.first.handle(request, route.second).let { it as? MockResponse ?: answer(200, it) }
        } catch (e: IllegalArgumentException) {
            answer(400, error(e.message ?: "Bad request"))
        } catch (e: NoSuchElementException) {
            answer(404, error(e.message ?: "Not found"))
        }
    }

    private fun error(message: String) = JsonObject().apply { addProperty("message", message) }

    private fun answer(code: Int, body: Any?) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(if (body is JsonElement) body.toString() else com.google.gson.Gson().toJson(body))
}
