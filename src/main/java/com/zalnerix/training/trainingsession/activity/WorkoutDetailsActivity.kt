/*
 * Hosts a nav graph and, on creation, unpacks workoutDetailsData from its start arguments and
 * passes each field to the destination reached by
 * action_nav_workout_details_blank_to_workout_details_fragment. Navigation runs only when the
 * current destination defines that action.
 */
package com.zalnerix.training.trainingsession.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.proyecto.fitship.R
import app.training.args.WorkoutDetailsActivityArgs
import app.workout.details.nav.ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment
import app.ui.base.FontScaleActivity

class WorkoutDetailsActivity : FontScaleActivity() {
    
    private val navArgs by navArgs<WorkoutDetailsActivityArgs>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_details)

        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

        val title = navArgs.workoutDetailsData.title
        val exercise = navArgs.workoutDetailsData.exercise
        // The direction takes arrays, so both lists are converted here; an empty list becomes an
        // empty array.
        val executions = navArgs.workoutDetailsData.executions.toTypedArray()
        val sessions = navArgs.workoutDetailsData.series.toTypedArray()
        val editable = navArgs.workoutDetailsData.isEditable
        val hideValidate = navArgs.workoutDetailsData.hideValidate
        val hideEditComponents = navArgs.workoutDetailsData.hideEditCompontents


        // Named and positional arguments are mixed, which compiles only while each named one sits
        // in its own place, so exercise through isEditable must stay first to fifth and the two
        // hide flags follow in order.
        val action = ActionNavWorkoutDetailsBlankToWorkoutDetailsFragment(
            exercise = exercise,
            title = title,
            executions = executions,
            series = sessions,
            isEditable = editable,
            hideValidate,
            hideEditComponents
        )

        navController.currentDestination?.getAction(R.id.action_nav_workout_details_blank_to_workout_details_fragment)
            ?.let {
                navController.navigate(action)
            }
    }
}
