/*
 * Rebuilds the sign-up navigation arguments from a bundle. Both keys must be present, although
 * their values may be null.
 */
package app.feature.login.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs

/** What the register screen hands to the sign-up steps. */
data class SignUpArgs(val registerData: Parcelable?, val centerToken: String?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpArgs {
            // Set so getParcelable can instantiate the app's Parcelable class.
            bundle.classLoader = SignUpArgs::class.java.classLoader
            require(bundle.containsKey("registerData")) { "Required argument \"registerData\" is missing" }
            require(bundle.containsKey("centerToken")) { "Required argument \"centerToken\" is missing" }
            // The untyped getParcelable is deprecated on newer APIs.
            @Suppress("DEPRECATION")
            return SignUpArgs(bundle.getParcelable("registerData"), bundle.getString("centerToken"))
        }
    }
}
