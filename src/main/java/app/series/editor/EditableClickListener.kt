package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions

/**
 * Clicks close the serie only when the owner is not editable.
 */
class EditableClickListener(
    private val owner: ExerciseObservationHolder,
    private val actions: EditSerieActions
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (!owner.editable) {
            actions.onSerieClosed()
        }
    }

}
