/*
 * Rebuilds the historical sessions screen's arguments from a bundle: the exercise and executions
 * are required, and the two flags fall back to defaults.
 */
package app.training.addreplace.navigation

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.Execution

/** The keys ActionToHistoricalSessionsFragment writes; the flags default as in the details args. */
data class HistoricalSessionsFragmentArgs(
    val exercise: Exercise,
    val executions: Array<Execution>,
    val isEditable: Boolean = true,
    val hideEditComponents: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoricalSessionsFragmentArgs {
            bundle.setClassLoader(HistoricalSessionsFragmentArgs::class.java.classLoader)
            val exercise = bundle.getParcelable<Exercise>("exercise")
                ?: throw IllegalArgumentException("Required argument \"exercise\" is missing")
            // Each element of the Parcelable array is cast to Execution, so a different type
            // throws ClassCastException. An empty array is accepted.
            val executions = bundle.getParcelableArray("executions")?.map { it as Execution }?.toTypedArray()
                ?: throw IllegalArgumentException("Required argument \"executions\" is missing")
            // When their keys are missing, isEditable becomes true and hideEditComponents becomes
            // false.
            return HistoricalSessionsFragmentArgs(
                exercise,
                executions,
                bundle.getBoolean("isEditable", true),
                bundle.getBoolean("hideEditComponents", false)
            )
        }
    }
}
