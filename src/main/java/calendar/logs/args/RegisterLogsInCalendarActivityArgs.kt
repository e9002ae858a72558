/*
 * Reads an optional time in milliseconds from a Bundle. When the key is absent it uses -1L, which
 * is also the constructor default.
 */
package calendar.logs.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterLogsInCalendarActivityArgs(
    val timeInMillis: Long = -1L
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterLogsInCalendarActivityArgs {
            bundle.classLoader = RegisterLogsInCalendarActivityArgs::class.java.classLoader
            return RegisterLogsInCalendarActivityArgs(
                if (bundle.containsKey("timeInMillis")) {
                    bundle.getLong("timeInMillis")
                } else {
                    -1L
                }
            )
        }
    }
}
