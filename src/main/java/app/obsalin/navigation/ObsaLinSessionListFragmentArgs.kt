/*
 * Reads the required integer idWorkoutHeader from the session list screen's arguments bundle into
 * a typed value, throwing IllegalArgumentException when the key is absent.
 */
package app.obsalin.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ObsaLinSessionListFragmentArgs(
    val idWorkoutHeader: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ObsaLinSessionListFragmentArgs {
            bundle.classLoader = ObsaLinSessionListFragmentArgs::class.java.classLoader
            val __idWorkoutHeader : Int
            // The containsKey check is needed because getInt yields 0 for a missing key, which
            // would pass as an id.
            if (bundle.containsKey("idWorkoutHeader")) {
                __idWorkoutHeader = bundle.getInt("idWorkoutHeader")
            } else {
                throw IllegalArgumentException("Required argument \"idWorkoutHeader\" is missing and does not have an android:defaultValue")
            }
            return ObsaLinSessionListFragmentArgs(__idWorkoutHeader)
        }
    }
}
