/*
 * Forwards every click to the listener's onExerciseDismissed, whatever view was clicked.
 */
package app.exercise.workout

import android.view.View
import app.calendar.contract.ExerciseListener

class ActionButtonListener(private val actions: ExerciseListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        actions.onExerciseDismissed()
    }
}
