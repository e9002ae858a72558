/*
 * Describes the navigation step to the exercise list screen. It carries one workout-info value,
 * which the navigation library reads through actionId and arguments.
 */
package app.obsalin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ObsaLinWorkoutInfo
import java.io.Serializable

data class ActionToObsaLinListExercise(
    private val workoutInfo: ObsaLinWorkoutInfo
) : NavDirections {
    /**
     * The destination action id is fixed, so every instance navigates to the same place whatever
     * workoutInfo holds.
     */
    override val actionId: Int = R.id.action_to_self_training_list_exercise

    // The argument is stored as Parcelable when possible, otherwise as Serializable
    override val arguments: Bundle get() {
        // A new Bundle is built on each read of arguments, so callers never share or mutate one
        // instance.
        val bundle = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is always stored
        // as Parcelable under the key "workoutInfo".
        if (Parcelable::class.java.isAssignableFrom(ObsaLinWorkoutInfo::class.java)) {
            bundle.putParcelable("workoutInfo", workoutInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ObsaLinWorkoutInfo::class.java)) {
            bundle.putSerializable("workoutInfo", workoutInfo as Serializable)
        } else {
            throw UnsupportedOperationException(
                ObsaLinWorkoutInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return bundle
    }
}
