/*
 * Navigation argument holder rebuilt from a bundle's testId entry.
 */
package app.feature.healthtest.ui.fragments.strength

import android.os.Bundle
import androidx.navigation.NavArgs

data class StrengthTestArgs(val testId: Int) : NavArgs {
    companion object {
        /**
         * A missing testId reads as 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = StrengthTestArgs(bundle.getInt("testId"))
    }
}
