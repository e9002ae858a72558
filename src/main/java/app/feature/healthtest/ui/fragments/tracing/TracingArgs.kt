/*
 * Navigation argument holder for a test id taken from a bundle.
 */
package app.feature.healthtest.ui.fragments.tracing

import android.os.Bundle
import androidx.navigation.NavArgs

data class TracingArgs(val testId: Int) : NavArgs {
    companion object {
        /**
         * An absent key yields 0.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TracingArgs(bundle.getInt("testId"))
    }
}
