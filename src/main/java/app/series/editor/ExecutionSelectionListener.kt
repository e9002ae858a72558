/*
 * Handles a pick in the execution-type dialog: it shows the chosen execution's name in the
 * holder's row, reports that execution's id to the callback, then closes the dialog.
 */
package app.series.editor

import android.widget.TextView
import app.ui.dialog.SingleSelectorDialog
import com.proyecto.fitship.R

class ExecutionSelectionListener(private val dialog: SingleSelectorDialog, private val clickListener: ExecutionTypeClickListener) :
    SingleSelectorDialog.OnItemSelectListener {
    override fun onItemSelected(position: Int) {
        val executionSelected = clickListener.executions[position]
        clickListener.holder.itemView.findViewById<TextView>(R.id.tv_execution_type).text = executionSelected.name
        clickListener.executionCallback.onExecutionTypeSelected(executionSelected.id)
        dialog.dismiss()
    }
}
