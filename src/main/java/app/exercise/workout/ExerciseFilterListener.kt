/*
 * Applies a row picked in a single-selection dialog to the header's activity filter. It stores the
 * chosen sub-filter and its label, shows that label, notifies the filter listener, and then closes
 * the dialog.
 */
package app.exercise.workout

import android.widget.TextView
import app.calendar.contract.ActivityFilterListener
import app.ui.dialog.SingleSelectorDialog
import app.ui.dialog.SingleSelectorDialog.OnItemSelectListener
import app.util.ActivityFilter

class ExerciseFilterListener(private val dialog: SingleSelectorDialog,
                         private val headerHolder: AddOrReplaceHeaderHolder,
                         private val label: TextView,
                         private val filterActions:ActivityFilterListener
) : OnItemSelectListener{
    override fun onItemSelected(item: Int) {
        // item is the row index into ActivityFilter.values(), so the dialog rows must follow the
        // enum order. An index outside the enum throws.
        val subFilter = ActivityFilter.values()[item]
        this.headerHolder.getFilter().subFilterId = subFilter.value
        this.headerHolder.getFilter().txtSubFilter = dialog.getString(subFilter.labelRes)
        this.label.setText(this.headerHolder.getFilter().txtSubFilter)
        // The listener gets the current filter type, the new sub-filter value and the text now in
        // the exercise search field.
        this.filterActions.onFilterChanged(this.headerHolder.getFilter().filterType,
            subFilter.value,this.headerHolder.getExerciseFilterText().text.toString())
        this.dialog.dismiss()

    }

}
