/*
 * Opens a single-choice dialog of objectives headed by an all-routines entry, then stores the
 * choice on the header, updates its label and reapplies the filter with the current search text.
 */
package app.obsalin.adapter

import android.view.View
import android.widget.TextView
import com.proyecto.fitship.R
import app.ui.dialog.SingleSelectorDialog

class ObjectiveFilterClickListener(
	private val viewHolder: FilterViewHolder
) : View.OnClickListener {

	override fun onClick(v: View) {
		// With no objectives the click does nothing.
		if (viewHolder.objectives.isNotEmpty()) {
			val options = arrayListOf<String>().apply {
				add(viewHolder.itemView.context.getString(R.string.txt_all_routine))
				addAll(viewHolder.objectives.values)
			}
			val selectDialog = SingleSelectorDialog.newInstance(options)
			selectDialog.setListener(object : SingleSelectorDialog.OnItemSelectListener {
				override fun onItemSelected(position: Int) {
					val tvObjective = viewHolder.itemView.findViewById<TextView>(R.id.tv_showing_routines)
					if (position == 0) {
						tvObjective.text = viewHolder.itemView.context.getString(R.string.txt_all_routine)
						viewHolder.selectedObjectiveId = -1
						viewHolder.delegate.onFilterApplied(
							viewHolder.selectedObjectiveId,
							viewHolder.textFilter.text.toString()
						)
					} else {
						// The options list the map's values in iteration order, so position minus
						// one indexes its keys; with keys iterating as 7 then 9, position 2
						// selects 9.
						viewHolder.selectedObjectiveId = viewHolder.objectives.keys.elementAt(position - 1)
						tvObjective.text = viewHolder.objectives[viewHolder.selectedObjectiveId]
						viewHolder.delegate.onFilterApplied(
							viewHolder.selectedObjectiveId,
							viewHolder.textFilter.text.toString()
						)
					}
					// Closes the dialog after either branch.
					selectDialog.dismiss()
				}
			})
			selectDialog.show(viewHolder.childFragmentManager, "TAG_SINGLE_SELECTOR_OBJECTIVE")
		}
	}
}
