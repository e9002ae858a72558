/*
 * Reads the details screen's argument back from the bundle that VirtualClassesToDetailsAction
 * fills, under the same virtualClass key.
 */
package app.core.virtualclasses.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.Video

/** The class the details screen shows; required. */
data class VirtualClassesDetailsFragmentArgs(val virtualClass: Video) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): VirtualClassesDetailsFragmentArgs {
            // The bundle needs Video's class loader to unparcel the video; a missing entry throws
            // instead of yielding a null argument.
            bundle.classLoader = Video::class.java.classLoader
            val virtualClass = bundle.getParcelable<Video>("virtualClass")
                ?: throw IllegalArgumentException("Required argument \"virtualClass\" is missing")
            return VirtualClassesDetailsFragmentArgs(virtualClass)
        }
    }
}
