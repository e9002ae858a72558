/*
 * Decodes the arguments bundle for the exercise details screen into a typed value, reading the
 * exerciseInfo entry that ActionToObsaLinListExerciseDetails writes. A missing entry, a stored
 * null or an unsupported type makes decoding throw instead of returning null.
 */
package app.obsalin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.training.ObsaLinExerciseDetailsInfo
import java.io.Serializable

data class ObsaLinExerciseDetailsFragmentArgs(
    val exerciseInfo: ObsaLinExerciseDetailsInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ObsaLinExerciseDetailsFragmentArgs {
            // Setting the class loader lets the bundle rebuild the app's own classes when the
            // entry is read.
            bundle.classLoader = ObsaLinExerciseDetailsFragmentArgs::class.java.classLoader
            val __exerciseInfo : ObsaLinExerciseDetailsInfo?
            if (bundle.containsKey("exerciseInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ObsaLinExerciseDetailsInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ObsaLinExerciseDetailsInfo::class.java)) {
                    // This cast accepts null, so a stored null gets past here and is rejected by
                    // the check below.
                    __exerciseInfo = bundle.get("exerciseInfo") as ObsaLinExerciseDetailsInfo?
                } else {
                    throw UnsupportedOperationException(ObsaLinExerciseDetailsInfo::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__exerciseInfo == null) {
                    throw IllegalArgumentException("Argument \"exerciseInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"exerciseInfo\" is missing and does not have an android:defaultValue")
            }
            return ObsaLinExerciseDetailsFragmentArgs(__exerciseInfo)
        }
    }
}
