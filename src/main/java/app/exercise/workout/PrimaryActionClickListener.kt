/*
 * Calls onExerciseDismissed on an ExerciseListener when clicked; the clicked view is ignored.
 */
package app.exercise.workout

import android.view.View
import app.calendar.contract.ExerciseListener

class PrimaryActionClickListener(
    private val presenter: ExerciseListener
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        presenter.onExerciseDismissed()
    }
    
}
