/*
 * Carries one WorkoutDetailsData to the workout details destination. actionId names the navigation
 * action, and arguments builds a fresh Bundle on every read, with the value under
 * "workoutDetailsData".
 */
package app.calendar.state

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import java.io.Serializable

data class ActionToWorkoutDetails(
    val workoutDetailsData: WorkoutDetailsData
): NavDirections {

    override val actionId: Int = R.id.action_to_workout_details

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Testing the declared class means the branch never depends on the runtime value. A
            // type that is neither Parcelable nor Serializable makes every read of arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(WorkoutDetailsData::class.java)) {
                result.putParcelable("workoutDetailsData", this.workoutDetailsData)
            } else if (Serializable::class.java.isAssignableFrom(WorkoutDetailsData::class.java)) {
                result.putSerializable("workoutDetailsData", this.workoutDetailsData as Serializable)
            } else {
                throw UnsupportedOperationException(WorkoutDetailsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
