/*
 * Reads the RegisterInCalendarDetailsData that ActionToRegisterLogsInCalendarDetailsFragment or
 * its Alt twin stores under "data". fromBundle checks three things in order: that the key exists,
 * that the declared type can be stored in a Bundle, and that the stored value is not null. Any
 * failure throws instead of returning partial arguments.
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import java.io.Serializable

data class RegisterActivityLogsInCalendarDetailsFragmentArgs(
    val data: RegisterInCalendarDetailsData
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterActivityLogsInCalendarDetailsFragmentArgs {
            bundle.classLoader = RegisterActivityLogsInCalendarDetailsFragmentArgs::class.java.classLoader
            val __data : RegisterInCalendarDetailsData?
            if (bundle.containsKey("data")) {
                // The type test runs only when the key exists. A missing key therefore reports
                // IllegalArgumentException first, even for an unsupported type.
                if (Parcelable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java) ||
                    Serializable::class.java.isAssignableFrom(RegisterInCalendarDetailsData::class.java)) {
                    // A value of another type stored under "data" makes this cast throw
                    // ClassCastException rather than return null.
                    __data = bundle.get("data") as RegisterInCalendarDetailsData?
                } else {
                    throw UnsupportedOperationException(RegisterInCalendarDetailsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey test, so this separate
            // check is what enforces the non-null field.
            if (__data == null) {
                throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
            }

            return RegisterActivityLogsInCalendarDetailsFragmentArgs(
                __data,
            )
        }
    }
}
