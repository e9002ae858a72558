/*
 * Applies a muscle-group row picked in a selection dialog to the header's filter. It stores the
 * value and label, shows the label, notifies the filter listener with the current search text, and
 * dismisses the dialog.
 */
package app.exercise.workout

import android.widget.TextView
import app.calendar.contract.ActivityFilterListener
import app.ui.dialog.SingleSelectorDialog
import app.ui.dialog.SingleSelectorDialog.OnItemSelectListener
import app.util.MuscleGroup

class MuscleFilterListener(private val dialog: SingleSelectorDialog,
                           private val headerHolder: AddOrReplaceHeaderHolder,
                           private val label: TextView,
                           private val filterActions:ActivityFilterListener
) : OnItemSelectListener{
    override fun onItemSelected(item: Int) {
        // item indexes MuscleGroup.values(), so the dialog rows must match the enum order. An
        // out-of-range index throws.
        val muscle = MuscleGroup.values()[item]
        this.headerHolder.getFilter().subFilterId = muscle.value
        this.headerHolder.getFilter().txtSubFilter = dialog.getString(muscle.labelRes)
        this.label.setText(headerHolder.getFilter().txtSubFilter)
        this.filterActions.onFilterChanged(headerHolder.getFilter().filterType,
            muscle.value,this.headerHolder.getExerciseFilterText().text.toString())
        this.dialog.dismiss()
    }

}
