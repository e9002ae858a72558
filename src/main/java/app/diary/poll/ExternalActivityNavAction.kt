/*
 * Describes a navigation to the action_to_nav_to_external_activity destination, carrying one
 * BookingAction as its only argument. The arguments getter builds a new Bundle on each read.
 * equals, hashCode and toString depend only on bookingAction.
 */
package app.diary.poll

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import java.io.Serializable

class ExternalActivityNavAction(
    val bookingAction: BookingAction
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_to_nav_to_external_activity

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Checks Parcelable first, then Serializable, on the declared class BookingAction
            // rather than on the runtime instance; if neither applies, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(BookingAction::class.java)) {
                // The receiving destination must read the argument under this same key,
                // bookingAction.
                result.putParcelable("bookingAction", bookingAction as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BookingAction::class.java)) {
                result.putSerializable("bookingAction", bookingAction as Serializable)
            } else {
                throw UnsupportedOperationException(
                    BookingAction::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so a subclass instance with an equal bookingAction is
        // never equal.
        if (other == null || javaClass != other.javaClass) return false

        other as ExternalActivityNavAction

        if (bookingAction != other.bookingAction) return false

        return true
    }

    override fun hashCode(): Int {
        return bookingAction.hashCode()
    }

    override fun toString(): String {
        return "ActionToNavToExternalActivity(bookingAction=$bookingAction)"
    }
}
