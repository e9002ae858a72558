/*
 * Builds the step from the list to the booking detail, carrying one BookingAction.
 */
package app.induction.navigation.directions

import android.os.Bundle
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction

object BraveVanListFragmentDirections {
    fun actionToBookingDetail(bookingAction: BookingAction): NavDirections = object : NavDirections {
        override val actionId = R.id.action_to_booking_detail
        // The bundle is built once per directions object, and the receiver must read the key
        // bookingAction.
        override val arguments = Bundle().apply { putParcelable("bookingAction", bookingAction) }
    }
}
