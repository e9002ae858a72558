/*
 * Decodes the arguments bundle for the exercise list screen into a typed value holding the workout
 * info under the workoutInfo key. A missing key or a stored null throws IllegalArgumentException;
 * a type that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 */
package app.obsalin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.uimodel.training.ObsaLinWorkoutInfo
import java.io.Serializable

data class ObsaLinExerciseListFragmentArgs(
    val workoutInfo: ObsaLinWorkoutInfo
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ObsaLinExerciseListFragmentArgs {
            bundle.classLoader = ObsaLinExerciseListFragmentArgs::class.java.classLoader
            val __workoutInfo : ObsaLinWorkoutInfo?
            if (bundle.containsKey("workoutInfo")) {
                if (Parcelable::class.java.isAssignableFrom(ObsaLinWorkoutInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ObsaLinWorkoutInfo::class.java)) {
                    // bundle.get returns the raw object; a value of another type fails this cast
                    // with ClassCastException.
                    __workoutInfo = bundle.get("workoutInfo") as ObsaLinWorkoutInfo?
                } else {
                    throw UnsupportedOperationException(ObsaLinWorkoutInfo::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__workoutInfo == null) {
                    throw IllegalArgumentException("Argument \"workoutInfo\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workoutInfo\" is missing and does not have an android:defaultValue")
            }
            return ObsaLinExerciseListFragmentArgs(__workoutInfo)
        }
    }
}
