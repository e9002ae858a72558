/*
 * Keeps one SignalR hub connection that sends the token as an Authorization header and turns hub
 * messages into BookingListener calls. connect builds the connection, registerHandlers attaches
 * four handlers, then the connection starts. The booked and canceled events pass no data on, while
 * the connected event yields a connectionId and the error event a BookingException. The listener
 * is read each time a message arrives, so setListener takes effect even after connect.
 */
package app.booking.realtime

import com.google.gson.JsonObject
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import org.json.JSONException
import org.json.JSONObject

class BookingHubClient(
    private val url: String,
    private val token: String
) {
    private var connection: HubConnection? = null
    private var connectionState: String = ""
    private var connectionId: String = ""
    private var listener: BookingListener? = null
    /**
     * Returns this client so the call can be chained; passing null stops all callbacks.
     */
    fun setListener(listener: BookingListener?) = apply {
        this.listener = listener
    }

    fun connect() {
        // Builds and starts the connection only once. Later calls do nothing. The handlers go on
        // before start, so the hub's first message (onConnectedAsync) finds them.
        if (connection === null) {
            connection = HubConnectionBuilder.create(url)
                .withHeader("Authorization", token)
                .build()
            registerHandlers()
            connection?.start()
        }
    }

    fun registerHandlers() {
        connection?.let {
            it.on("scheduleBookingBooked", {
                listener?.onBookingBooked()
            }, String::class.java)
            it.on("onConnectedAsync", { message ->
                try {
                    // The Gson JsonObject is turned into text and parsed again with org.json; a
                    // missing connectionId throws JSONException, which is printed, and
                    // onConnectionId is not called.
                    val json = JSONObject("$message")
                    this.connectionState = connection?.connectionState?.name
                        ?: HubConnectionState.DISCONNECTED.name
                    this.connectionId = json.getString("connectionId")
                    listener?.onConnectionId(connectionId)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, JsonObject::class.java)

            it.on("scheduleBookingCanceled", {
                listener?.onBookingCanceled()
            }, String::class.java)

            it.on("scheduleBookingError", { message ->
                try {
                    // Expects a bookingException object holding code and msg; any missing key
                    // throws, so onBookingError is skipped.
                    val json = JSONObject(message)
                    val error = json.getJSONObject("bookingException")
                    val bookingException = BookingException(
                        code = error.getInt("code"),
                        msg = error.getString("msg")
                    )
                    listener?.onBookingError(bookingException)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }, String::class.java)
        }
    }

    companion object {

        var instance: BookingHubClient? = null
    }
}
