/*
 * Routes popup-menu clicks for one exercise to the matching ExerciseActions callback on the
 * presenter, with replace and delete gated on canModify.
 */
package app.ui.alert

import android.view.MenuItem
import app.calendar.contract.ExerciseActions
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import androidx.appcompat.widget.PopupMenu

class ExerciseMenuListener(
    private val presenter: ExerciseActions,
    private val exercise: Exercise,
    private val canModify: Boolean,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean = with(presenter) {
        // Cancel and validate run whatever canModify is.
        when (menuItem.itemId) {
            R.id.btn_cancel_exercise -> onCancelExerciseClicked(exercise)
            R.id.btn_validate_exercise -> onExerciseValidated(exercise)
            R.id.btn_replace_exercise -> {
                // Replace and delete depend on canModify; otherwise onExerciseDismissed is
                // called instead.
                if (canModify) onReplaceExerciseClicked(exercise) else onExerciseDismissed()
            }
            R.id.btn_delete_exercise -> {
                if (canModify) onDeleteExerciseClicked(exercise) else onExerciseDismissed()
            }
            else -> {
            }
        }
        // Returns true for every item, unknown ids included, so the click always counts as
        // handled.
        true
    }
}
