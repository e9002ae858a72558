/*
 * Row for one objective: its title and a nested list of templates, both filled by the adapter.
 */
package app.obsalin.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R

class ObjectiveViewHolder(
	val delegate: FilterDelegate,
	view: View
) : RecyclerView.ViewHolder(view) {

	val tvObjectiveTitle: TextView = view.findViewById(R.id.tv_objective_title)
	val rvTemplatesByObjective: RecyclerView = view.findViewById(R.id.rv_templates_by_objective)
}
