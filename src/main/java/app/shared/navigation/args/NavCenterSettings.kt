/*
 * Reads the center-enabled flag back from navigation arguments.
 */
package app.shared.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class NavCenterSettings(val centerEnabled: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavCenterSettings {
            // The key is checked first because getBoolean returns false for a missing key, which
            // would look like a real false.
            if (!bundle.containsKey("centerEnabled")) {
                throw IllegalArgumentException("Required argument \"centerEnabled\" is missing and does not have an android:defaultValue")
            }
            return NavCenterSettings(bundle.getBoolean("centerEnabled"))
        }
    }
}
