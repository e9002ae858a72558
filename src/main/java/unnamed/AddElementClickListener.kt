package unnamed

import android.view.View
import app.calendar.contract.ExerciseActions

/** The add row: variant 0 asks to add an element, variant 1 reports that the session can't be edited. */
class AddElementClickListener(private val variant: Int, private val actions: ExerciseActions) : View.OnClickListener {
    override fun onClick(view: View) {
        if (variant == 0) actions.onAddExerciseClicked() else actions.onExerciseDismissed()
    }
}
