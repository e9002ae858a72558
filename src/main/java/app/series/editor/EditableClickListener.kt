package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions

/**
 * Clicks report the serie as closed only when the owner's actions are not hidden.
 */
class EditableClickListener(
    private val owner: ExerciseObservationHolder,
    private val actions: EditSerieActions
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!owner.hideActions) {
            actions.onSerieClosed()
        }
    }

}
