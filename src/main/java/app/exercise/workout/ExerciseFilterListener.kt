package app.exercise.workout

import android.widget.TextView
import app.calendar.contract.ActivityFilterListener
import app.ui.dialog.SingleSelectorDialog
import app.ui.dialog.SingleSelectorDialog.OnItemSelectListener
import app.util.ActivityFilter

class ExerciseFilterListener(private val dialog: SingleSelectorDialog,
                         private val fragment: AddOrReplaceHeaderHolder,
                         private val label: TextView,
                         private val filterActions:ActivityFilterListener
) : OnItemSelectListener{
    override fun onItemSelected(item: Int) {
        // item indexes ActivityFilter.values(), so the dialog rows must follow enum order. An
        // index outside that range throws.
        val subFilter = ActivityFilter.values()[item]
        // The filter is updated first, because the label and onFilterChanged read it back.
        this.fragment.getFilter().subFilterId = subFilter.value
        this.fragment.getFilter().txtSubFilter = dialog.getString(subFilter.labelRes)
        this.label.setText(this.fragment.getFilter().txtSubFilter)
        this.filterActions.onFilterChanged(this.fragment.getFilter().filterType,
            subFilter.value,this.fragment.getExerciseFilterText().text.toString())
        this.dialog.dismiss()

    }

}
