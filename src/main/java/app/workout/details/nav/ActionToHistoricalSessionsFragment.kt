/*
 * Describes a second navigation action that carries an exercise, its executions and two flags,
 * packed into a new Bundle on each read of arguments. It writes no title or series key, so a
 * reader that requires those, as WorkoutDetailsFragmentArgs.fromBundle does, would throw on this
 * bundle.
 */
package app.workout.details.nav

import android.os.Bundle
import android.os.Parcelable
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.Execution
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionToHistoricalSessionsFragment(
    val exercise: Exercise,
    val executions: Array<Execution>,
    val isEditable: Boolean,
    val hideEditComponents: Boolean
) : NavDirections {
    // Id of the navigation action
    override val actionId: Int get() = R.id.action_to_historical_sessions_fragment

    // Arguments handed to the destination
    override val arguments: Bundle get() =
        Bundle().apply {
            // The same rule as the other action applies: Parcelable is tried before Serializable,
            // and otherwise every read of arguments throws UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(Exercise::class.java)) {
                putParcelable("exercise", this@ActionToHistoricalSessionsFragment.exercise as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Exercise::class.java)) {
                putSerializable("exercise", this@ActionToHistoricalSessionsFragment.exercise as Serializable)
            } else {
                throw UnsupportedOperationException(Exercise::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Executions are stored as a Parcelable array, and the reader must cast each element
            // back to Execution.
            putParcelableArray("executions", executions)
            putBoolean("isEditable", isEditable)
            putBoolean("hideEditComponents", hideEditComponents)
        }
}
