/*
 * Builds the navigation request that carries one RegisterInCalendarDetailsData under the "data"
 * key. Its action id and Bundle match those of ActionToRegisterLogsInCalendarDetailsFragment, so
 * either class leads to the same destination with the same arguments.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import java.io.Serializable

data class ActionToRegisterLogsInCalendarDetailsAlt(
    val data: RegisterInCalendarDetailsData
): NavDirections {

    /**
     * Shares this id with ActionToRegisterLogsInCalendarDetailsFragment. The two differ only in
     * their class and in toString, so instances of the two classes are never equal.
     */
    override val actionId: Int = R.id.action_to_register_logs_in_calendar_details_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java)) {
                // "data" is the key that
                // RegisterActivityLogsInCalendarDetailsFragmentArgs.fromBundle requires. If it is
                // absent, that reader throws IllegalArgumentException.
                result.putParcelable("data", this.data)
            } else if (Serializable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java)) {
                result.putSerializable("data", this.data as Serializable)
            } else {
                throw UnsupportedOperationException(RegisterInCalendarDetailsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    // Reports the navigation action's name rather than this class's name
    override fun toString(): String = "ActionToRegisterLogsInCalendarDetailsFragment(data=$data)"
}
