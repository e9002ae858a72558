/*
 * Calls onExerciseDismissed on an ExerciseActions when clicked; the clicked view is ignored.
 */
package app.exercise.workout

import android.view.View
import app.calendar.contract.ExerciseActions

class SecondaryActionClickListener(
    private val presenter: ExerciseActions
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        presenter.onExerciseDismissed()
    }
    
}
