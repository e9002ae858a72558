/*
 * Hosts a nav graph in fragmentNavHost and, on creation, forwards the action and basicData it was
 * started with to the destination reached by action_to_add_replace_exercise_fragment.
 */
package com.zalnerix.training.trainingsession.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.proyecto.fitship.R
import app.training.args.AddOrReplaceExerciseActivityArgs
import app.training.addreplace.navigation.ActionToAddReplaceExerciseFragment
import app.ui.base.FontScaleActivity

class AddOrReplaceExerciseActivity : FontScaleActivity() {


    private val navArgs by navArgs<AddOrReplaceExerciseActivityArgs>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_or_replace_exercise)
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

        val action = navArgs.action
        val basicData = navArgs.basicData
        val direction = ActionToAddReplaceExerciseFragment(action, basicData)

        // Navigation runs only when the current destination defines that action, so a destination
        // without it is left as it is and navigate is never asked for an action that destination
        // lacks.
        navController.currentDestination?.getAction(R.id.action_to_add_replace_exercise_fragment)?.let {
            navController.navigate(direction)
        }
    }
}
