/*
 * Holds the single required navigation argument, a BookingAction, and rebuilds it from a Bundle.
 * fromBundle rejects a missing key or a null value with IllegalArgumentException, so a built
 * instance always holds a non-null action.
 */
package bravevan.ui.bookingdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

data class InductionBookingDetailFragmentArgs(
    val bookingAction: BookingAction
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InductionBookingDetailFragmentArgs {
            // The class loader is set before reading so the bundle can unmarshal the custom
            // BookingAction type.
            bundle.setClassLoader(InductionBookingDetailFragmentArgs::class.java.classLoader)
            val bookingAction: BookingAction?
            if (bundle.containsKey("bookingAction")) {
                // If BookingAction were neither Parcelable nor Serializable, this check throws
                // UnsupportedOperationException even when the key is present.
                if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java) ||
                        Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                    bookingAction = bundle.get("bookingAction") as BookingAction?
                } else {
                    throw UnsupportedOperationException(BookingAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (bookingAction == null) {
                    throw IllegalArgumentException("""Argument "bookingAction" is marked as non-null but was passed a null value.""")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bookingAction\" is missing and does not have an android:defaultValue")
            }
            return InductionBookingDetailFragmentArgs(bookingAction)
        }
    }
}
