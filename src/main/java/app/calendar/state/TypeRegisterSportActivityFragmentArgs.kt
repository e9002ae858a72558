/*
 * Holds the one navigation argument, timeInMillis, and rebuilds it from a Bundle.
 */
package app.calendar.state

import android.os.Bundle
import androidx.navigation.NavArgs

data class TypeRegisterSportActivityFragmentArgs(
        val timeInMillis: Long
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TypeRegisterSportActivityFragmentArgs {
            // The class loader is set before any value is read from the Bundle.
            bundle.setClassLoader(TypeRegisterSportActivityFragmentArgs::class.java.classLoader)
            val __timeInMillis : Long
            // There is no default: a Bundle without this key makes fromBundle throw
            // IllegalArgumentException instead of returning.
            if (bundle.containsKey("timeInMillis")) {
                __timeInMillis = bundle.getLong("timeInMillis")
            } else {
                throw IllegalArgumentException("Required argument \"timeInMillis\" is missing and does not have an android:defaultValue")
            }
            return TypeRegisterSportActivityFragmentArgs(__timeInMillis)
        }
    }
}
