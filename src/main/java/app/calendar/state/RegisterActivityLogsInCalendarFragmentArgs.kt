/*
 * Reads a sub-filter id and a time in milliseconds from a Bundle. Both keys are required, and
 * fromBundle throws IllegalArgumentException naming the first one that is absent.
 */
package app.calendar.state

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterActivityLogsInCalendarFragmentArgs(
    val subFilterId: Int,
    val timeInMillis: Long
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterActivityLogsInCalendarFragmentArgs {
            bundle.classLoader = RegisterActivityLogsInCalendarFragmentArgs::class.java.classLoader
            val __subFilterId : Int?
            if (bundle.containsKey("subFilterId")) {
                // getInt is called only after containsKey because on a missing key it returns 0,
                // which would hide the absence. The nullable local is always set before use.
                __subFilterId = bundle.getInt("subFilterId")
            } else {
                throw IllegalArgumentException("Required argument \"subFilterId\" is missing and does not have an android:defaultValue")
            }
            val __timeInMillis : Long?
            if (bundle.containsKey("timeInMillis")) {
                // getLong likewise returns 0L for a missing key, so without the containsKey test a
                // missing time would read as the epoch.
                __timeInMillis = bundle.getLong("timeInMillis")
            } else {
                throw IllegalArgumentException("Required argument \"timeInMillis\" is missing and does not have an android:defaultValue")
            }

            return RegisterActivityLogsInCalendarFragmentArgs(
                __subFilterId,
                __timeInMillis,
            )
        }
    }
}
