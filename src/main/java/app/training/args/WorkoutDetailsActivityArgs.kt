/*
 * Turns the Bundle given to the workout details screen into a WorkoutDetailsActivityArgs holding
 * one WorkoutDetailsData. fromBundle requires the "workoutDetailsData" key, a stored value that is
 * not null and a value that casts to WorkoutDetailsData, and throws otherwise, so a returned
 * object always carries a value.
 */
package app.training.args

import android.os.Bundle
import android.os.Parcelable
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import androidx.navigation.NavArgs
import java.io.Serializable

data class WorkoutDetailsActivityArgs(
    val workoutDetailsData: WorkoutDetailsData
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): WorkoutDetailsActivityArgs {
            // The class loader is set so that the stored WorkoutDetailsData can be resolved when
            // the Bundle is unpacked.
            bundle.setClassLoader(WorkoutDetailsActivityArgs::class.java.classLoader)
            val __workoutDetailsData : WorkoutDetailsData?
            if (bundle.containsKey("workoutDetailsData")) {
                if (Parcelable::class.java.isAssignableFrom(WorkoutDetailsData::class.java) ||
                        Serializable::class.java.isAssignableFrom(WorkoutDetailsData::class.java)) {
                    __workoutDetailsData = bundle.get("workoutDetailsData") as WorkoutDetailsData?
                } else {
                    throw UnsupportedOperationException(WorkoutDetailsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // Even when the key is present, it may hold null, and that is rejected here with
                // IllegalArgumentException.
                if (__workoutDetailsData == null) {
                    throw IllegalArgumentException("Argument \"workoutDetailsData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workoutDetailsData\" is missing and does not have an android:defaultValue")
            }
            return WorkoutDetailsActivityArgs(__workoutDetailsData)
        }
    }
}
