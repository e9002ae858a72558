/*
 * Describes one navigation action, identified by its resource id, with seven arguments. Each read
 * of arguments packs them into a new Bundle. WorkoutDetailsFragmentArgs.fromBundle reads them back
 * under the same key names, so a key renamed here must be renamed there.
 */
package app.workout.details.nav

import android.os.Bundle
import android.os.Parcelable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.workout.Execution
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment(
    val exercise: Exercise,
    val title: String,
    val executions: Array<Execution>,
    val series: Array<HistoricalSession>,
    val isEditable: Boolean,
    val hideValidate: Boolean,
    val hideEditComponents: Boolean
) : NavDirections {
    // Id of the navigation action
    override val actionId: Int get() = R.id.action_nav_workout_details_blank_to_workout_details_fragment

    // Arguments handed to the destination
    override val arguments: Bundle get() =
        Bundle().apply {
            // Exercise's declared type decides how it is stored. Parcelable is checked first, so a
            // class implementing both interfaces goes through putParcelable. A class implementing
            // neither makes every read of arguments throw.
            if (Parcelable::class.java.isAssignableFrom(Exercise::class.java)) {
                putParcelable("exercise", this@ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment.exercise as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
                putSerializable("exercise", this@ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment.exercise as Serializable)
            } else {
                throw UnsupportedOperationException(Exercise::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("title", title)
            // Both arrays are stored as Parcelable arrays, so whoever reads them must cast each
            // element back to its type, as fromBundle does.
            putParcelableArray("executions", executions)
            putParcelableArray("series", series)
            putBoolean("isEditable", isEditable)
            putBoolean("hideValidate", hideValidate)
            putBoolean("hideEditComponents", hideEditComponents)
        }
}
