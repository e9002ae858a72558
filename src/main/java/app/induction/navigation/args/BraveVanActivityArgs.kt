/*
 * Rebuilds BraveVanActivity's single required argument from a bundle.
 */
package app.induction.navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData

/** BraveVanActivity's argument, sent under the key inductionConfigData. */
data class BraveVanActivityArgs(val inductionData: BraveVanConfigData) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BraveVanActivityArgs {
            // The class loader is set before reading, so the bundle can resolve BraveVanConfigData
            // when unparcelling it.
            bundle.classLoader = BraveVanConfigData::class.java.classLoader
            // A missing key or a null value throws IllegalArgumentException with the message
            // below.
            return BraveVanActivityArgs(requireNotNull(bundle.getParcelable("inductionConfigData")) {
                "Required argument \"inductionConfigData\" is missing"
            })
        }
    }
}
