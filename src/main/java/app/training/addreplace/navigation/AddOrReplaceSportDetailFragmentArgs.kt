/*
 * Rebuilds the sport detail step's three required arguments from a bundle, failing with
 * IllegalArgumentException on the first one missing.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData

/** Arguments of the sport detail step, as ActionToAddOrReplaceSportDetail writes them. */
data class AddOrReplaceSportDetailFragmentArgs(
    val action: Int,
    val basicData: AddOrReplaceBasicData,
    val newSport: Sport
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddOrReplaceSportDetailFragmentArgs {
            // The loader must be set before the getParcelable calls below, so they can resolve the
            // app's Parcelable types.
            bundle.setClassLoader(AddOrReplaceSportDetailFragmentArgs::class.java.classLoader)
            // containsKey is needed because getInt returns 0 for an absent key, whereas a stored 0
            // is accepted.
            require(bundle.containsKey("action")) { "Required argument \"action\" is missing" }
            // Arguments are checked in order: action, then basicData, then newSport.
            return AddOrReplaceSportDetailFragmentArgs(
                bundle.getInt("action"),
                requireNotNull(bundle.getParcelable("basicData")) { "Required argument \"basicData\" is missing" },
                requireNotNull(bundle.getParcelable("newSport")) { "Required argument \"newSport\" is missing" }
            )
        }
    }
}
