/*
 * Opens a single-choice dialog of execution names, titled with the execution-type string, when the
 * row is clicked. The listener it installs receives this object and reads the holder, the
 * execution array and the callback from its public fields. Names are added in array order, so a
 * selected position maps straight back to an execution.
 */
package app.series.editor

import android.view.View
import androidx.fragment.app.FragmentManager
import app.calendar.contract.EditSerieActions
import app.ui.dialog.SingleSelectorDialog
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.workout.Execution
import java.util.ArrayList

class ExecutionTypeClickListener(
    val holder: ExerciseDetailHolder,
    val executions: Array<Execution>,
    val executionCallback: EditSerieActions,
    val fragmentManager: FragmentManager
) : View.OnClickListener {

    override fun onClick(v: View) {
        val list = ArrayList<String>()
        for (execution in executions) {
            list.add(execution.name)
        }
        val title = holder.itemView.context.getString(R.string.txt_execution_type)
        SingleSelectorDialog().let {
            it.items = list
            it.title = title
            it.setListener(ExecutionSelectionListener(it, this))
            it.show(fragmentManager, "TAG_SINGLE_SELECTOR_ACTIVITY")
        }
    }
}
