/*
 * When an exercise's history loads, combines the loaded sessions with the hosting fragment's
 * navigation args into workout detail arguments, then navigates to the series screen.
 */
package app.training.addreplace.navigation

import androidx.navigation.fragment.findNavController
import app.addreplace.adapter.HistoryCallback
import app.workout.details.nav.ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import com.zalnerix.training.trainingsession.fragment.HistoricalSessionsFragment

/** Opens the series of one past session, read-only, on the series screen. */
class WorkoutDetailsNavigator(
    private val fragment: HistoricalSessionsFragment,
    history: HistoricalSessionsList
) : HistoryCallback {

    override fun onHistoryLoaded(exercise: Exercise, sessions: ArrayList<HistoricalSession>) {
        // The executions and both flags are passed on unchanged from the arguments this screen
        // received.
        val args = fragment.navArgs
        // hideValidate is always true here, which keeps the series screen read-only for
        // validation.
        val details = ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment(
            exercise = exercise,
            title = exercise.exercise,
            executions = args.executions,
            series = sessions.toTypedArray(),
            isEditable = args.isEditable,
            hideValidate = true,
            hideEditComponents = args.hideEditComponents
        )
        val navController = fragment.findNavController()
        // Navigation is skipped when the current destination lacks the action, for example after
        // leaving this screen, since navigate throws IllegalArgumentException for an unknown
        // action.
        navController.currentDestination?.getAction(R.id.action_to_workout_details_fragment)?.let {
            // Only the arguments bundle is used; the navigation action comes from the id given
            // here.
            navController.navigate(R.id.action_to_workout_details_fragment, details.arguments)
        }
    }
}
