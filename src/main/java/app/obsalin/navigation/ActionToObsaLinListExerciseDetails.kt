/*
 * Describes one navigation step to the exercise details screen: a NavDirections value whose action
 * id picks the graph edge and whose arguments bundle carries the chosen exercise info under the
 * "exerciseInfo" key. The receiving screen reads that bundle back with
 * ObsaLinExerciseDetailsFragmentArgs.fromBundle.
 */
package app.obsalin.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ObsaLinExerciseDetailsInfo
import java.io.Serializable

data class ActionToObsaLinListExerciseDetails(
        val exerciseInfo: ObsaLinExerciseDetailsInfo
    ) : NavDirections {
        /**
         * The navigation controller looks this id up from the current destination.
         */
        override val actionId: Int = R.id.action_to_self_training_list_exercise_details

        /**
         * Built fresh on each read. Parcelable is preferred when both interfaces apply; the key
         * must match what ObsaLinExerciseDetailsFragmentArgs.fromBundle reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is on the declared class, not on the runtime value, so every call
                // takes the same branch.
                if (Parcelable::class.java.isAssignableFrom(ObsaLinExerciseDetailsInfo::class.java)) {
                    result.putParcelable("exerciseInfo", this.exerciseInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ObsaLinExerciseDetailsInfo::class.java)) {
                    result.putSerializable("exerciseInfo", this.exerciseInfo as Serializable)
                } else {
                    throw UnsupportedOperationException(ObsaLinExerciseDetailsInfo::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
