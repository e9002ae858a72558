/*
 * Callbacks that BookingHubClient fires for each hub event it handles.
 */
package app.booking.realtime

interface BookingListener {
	fun onConnectionId(connectionId: String)
	fun onBookingBooked()
	fun onBookingCanceled()
	fun onBookingError(exception: BookingException)
}
