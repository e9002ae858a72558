/*
 * Turns a RegisterInCalendarDetailsData into the navigation action and Bundle for the
 * register-logs details destination. The value goes under "data", the key
 * RegisterActivityLogsInCalendarDetailsFragmentArgs reads.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import java.io.Serializable

data class ActionToRegisterLogsInCalendarDetailsFragment(
    val data: RegisterInCalendarDetailsData
): NavDirections {

    override val actionId: Int = R.id.action_to_register_logs_in_calendar_details_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type that is both Parcelable and Serializable is
            // stored as a Parcelable. A type that is neither makes building the arguments throw.
            if (Parcelable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java)) {
                result.putParcelable("data", this.data)
            } else if (Serializable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(RegisterInCalendarDetailsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
