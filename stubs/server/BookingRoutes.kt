// Stand-in for the gym server's timetable (see StubServer.kt), on the in-memory state under
// "timetable": the day's schedules, and booking or cancelling one within its places. Each outcome
// also goes out on the realtime booking hub (BookingHub below), as the real server's hub does.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okio.ByteString
import java.util.UUID

private fun timetable() = StubServer.state["timetable"].asJsonObject

private fun schedule(id: Int) = timetable()["schedules"].asJsonArray.map { it.asJsonObject }
    .firstOrNull { it["id"].asInt == id } ?: throw NoSuchElementException("No schedule $id")

private fun booked(id: Int) = JsonPrimitive(id) in timetable()["booked"].asJsonArray

private fun view(schedule: JsonObject) = schedule.deepCopy().apply { addProperty("isBooked", booked(schedule["id"].asInt)) }

/** Refuses the booking call, telling the hub's clients why. */
private fun fail(code: Int, msg: String): Nothing {
    val error = JsonObject().apply { addProperty("code", code); addProperty("msg", msg) }
    BookingHub.broadcast("scheduleBookingError", JsonPrimitive(JsonObject().apply { add("bookingException", error) }.toString()))
    throw IllegalArgumentException(msg)
}

private fun changeBooking(id: Int, book: Boolean): JsonObject {
    val schedule = schedule(id)
    val bookings = schedule["bookings"].asInt
    when {
        book && booked(id) -> fail(1, "You have already booked this class")
        book && bookings >= schedule["capacity"].asInt -> fail(2, "This class is full")
        !book && !booked(id) -> fail(3, "You have not booked this class")
    }
    timetable()["booked"].asJsonArray.apply { if (book) add(id) else remove(JsonPrimitive(id)) }
    schedule.addProperty("bookings", bookings + if (book) 1 else -1)
    BookingHub.broadcast(if (book) "scheduleBookingBooked" else "scheduleBookingCanceled", JsonPrimitive("$id"))
    return view(schedule)
}

val bookingRoutes = listOf(
    StubServer.Route("GET", Regex("/timetable/schedules")) { request, _ ->
        val day = request.requestUrl.queryParameter("date") ?: throw IllegalArgumentException("date is required")
        JsonArray().apply {
            timetable()["schedules"].asJsonArray.map { it.asJsonObject }.filter { it["date"].asString.startsWith(day) }
                .sortedBy { it["date"].asString }.forEach { add(view(it)) }
        }
    },
    StubServer.Route("POST", Regex("/timetable/schedules/(\\d+)/booking")) { _, match -> changeBooking(match.groupValues[1].toInt(), true) },
    StubServer.Route("DELETE", Regex("/timetable/schedules/(\\d+)/booking")) { _, match -> changeBooking(match.groupValues[1].toInt(), false) },
    StubServer.Route("POST", Regex("/hubs/booking/negotiate")) { _, _ -> BookingHub.negotiate() },
    StubServer.Route("GET", Regex("/hubs/booking")) { request, _ ->
        BookingHub.upgrade(request.requestUrl.queryParameter("id") ?: throw IllegalArgumentException("id is required"))
    }
)

/**
 * Stand-in for the realtime booking hub: SignalR's negotiate, then a WebSocket speaking its JSON
 * protocol (records end in 0x1E): the handshake, then invocation messages to the client. A client
 * hears about bookings made while the state it connected on is current.
 */
object BookingHub {

    private const val RS = "\u001e"
    private val sockets = mutableMapOf<WebSocket, JsonObject>()

    fun negotiate() = JsonObject().apply {
        val id = UUID.randomUUID().toString()
        addProperty("connectionId", id)
        addProperty("connectionToken", id)
        addProperty("negotiateVersion", 1)
        add("availableTransports", JsonParser().parse("""[{"transport":"WebSockets","transferFormats":["Text"]}]"""))
    }

    fun upgrade(connectionId: String) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            text.split(RS).filter { it.isNotBlank() }.map { JsonParser().parse(it).asJsonObject }.forEach { message ->
                if (message.has("protocol")) {
                    webSocket.send("{}$RS")
                    synchronized(sockets) { sockets[webSocket] = StubServer.state }
                    send(webSocket, "onConnectedAsync", JsonObject().apply { addProperty("connectionId", connectionId) })
                } else if (message["type"].asInt == 6) webSocket.send("{\"type\":6}$RS")
            }
        }

        /** The Java client sends its text records in binary frames. */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onMessage(webSocket, bytes.utf8())

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(sockets) { sockets.remove(webSocket) }
            webSocket.close(1000, null)
        }
    })

    fun broadcast(target: String, argument: JsonElement) = synchronized(sockets) {
        sockets.entries.removeIf { (socket, state) -> state !== StubServer.state && socket.close(1000, null).let { true } }
        sockets.keys.forEach { send(it, target, argument) }
    }

    private fun send(socket: WebSocket, target: String, argument: JsonElement) = socket.send(JsonObject().apply {
        addProperty("type", 1)
        addProperty("target", target)
        add("arguments", JsonArray().apply { add(argument) })
    }.toString() + RS)
}
