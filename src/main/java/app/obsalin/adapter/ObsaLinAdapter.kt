/*
 * Shows a header with the back button, objective filter and search box, above either every
 * objective with its templates or a flat list of filtered templates, chosen by hasFilter. Header
 * actions reach the delegate through listeners built on the FilterViewHolder, and tapped filtered
 * rows report their template to the same delegate. Data rows start at position 1, so each lookup
 * subtracts one for the header.
 */
package app.obsalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.obsalin.Template
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinModel
import com.zalnerix.common.ui.ToolbarComponent

class ObsaLinAdapter(
	private val context: Context,
	private val obsaLinModel: ObsaLinModel,
	private val childFragmentManager: FragmentManager,
	private val delegate: FilterDelegate,
	var hasFilter: Boolean = false,
	var filterList: ArrayList<Pair<Template, String>> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * With hasFilter true and three filtered entries this returns 4: the header plus positions 1
	 * to 3.
	 */
	override fun getItemCount(): Int {
		val size = if (hasFilter)
			filterList.size
		else
			obsaLinModel.rows.size
		return size + 1 // +1 for header
	}

	/**
	 * Type 0 is the header, 1 a filtered template and 2 an objective row; the type comes from
	 * hasFilter, not from the item.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (position) {
			0 -> 0
			else -> if (hasFilter)
				1
			else
				2
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (holder) {
			is FilterViewHolder -> {
				// Header ViewHolder
				holder.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component)
					.findViewById<View>(R.id.iv_back)
					.setOnClickListener(BackClickListener(holder))

				// Filter
				val btnFilter = holder.itemView.findViewById<View>(R.id.btn_filter_training_plan)
				// The whole option card takes the click that opens the objective dialog.
				btnFilter.findViewById<View>(R.id.cardview_item_option)
					.setOnClickListener(ObjectiveFilterClickListener(holder))
				btnFilter.findViewById<TextView>(R.id.tv_name_option).text =
					holder.itemView.context.getString(R.string.btn_txt_filter_by)
				btnFilter.findViewById<ImageView>(R.id.iv_icon_option).setImageDrawable(
					ContextCompat.getDrawable(holder.itemView.context, R.drawable.ic_filter)
				)
				// The watcher debounces typing before it applies the filter through the delegate.
				holder.textFilter.addTextChangedListener(FilterTextWatcher(holder))
			}

			is ObjectiveViewHolder -> {
				// Item ViewHolder
				val item = obsaLinModel.rows[position - 1]
				// Objectives with no templates are still bound but hidden, which keeps positions
				// aligned with rows.
				if (item.second.isNotEmpty()) {
					holder.tvObjectiveTitle.text = item.first.objective
					holder.tvObjectiveTitle.visibility = View.VISIBLE
					holder.rvTemplatesByObjective.setHasFixedSize(true)
					holder.rvTemplatesByObjective.adapter =
						ObsaLinTemplateAdapter(context, holder.delegate, item)
					holder.rvTemplatesByObjective.visibility = View.VISIBLE
				} else {
					holder.tvObjectiveTitle.visibility = View.GONE
					holder.rvTemplatesByObjective.visibility = View.GONE
				}
			}

			is SimpleViewHolder -> {
				// Filtered template ViewHolder
				holder.itemView.setOnClickListener {
					// Reads the position captured when this row was bound.
					delegate.onTemplateSelected(filterList[position - 1].first)
				}
				val item = filterList[position - 1]
				val tvTemplate = holder.itemView.findViewById<TextView>(R.id.tv_self_training_template)
				// A null or empty description shows a no-title text instead.
				if (item.first.description.isNullOrEmpty())
					tvTemplate.text = context.getString(R.string.txt_no_title)
				else
					tvTemplate.text = item.first.description
				val ivTemplate = holder.itemView.findViewById<ImageView>(R.id.iv_self_training_template)
				// Loads the image from the string in the pair's second element.
				Glide.with(ivTemplate)
					.load(item.second)
					.thumbnail(Glide.with(ivTemplate).load(null as String?))
					.into(ivTemplate)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return when (viewType) {
			0 -> {
				val headerView = inflater.inflate(R.layout.content_self_training_header, parent, false)
				FilterViewHolder(
					delegate,
					obsaLinModel.rows.mapNotNull {
						val objective = it.first
						if (it.second.isNotEmpty())
							objective.idObjective to objective.objective
						else
							null
					}.toMap(HashMap()),
					childFragmentManager,
					headerView
				)
			}
			2 -> {
				val view = inflater.inflate(R.layout.item_self_training_by_objective, parent, false)
				ObjectiveViewHolder(delegate, view)
			}
			else -> {
				// Type 1, the filtered template row, uses the template layout.
				val view = inflater.inflate(R.layout.item_self_training_template, parent, false)
				SimpleViewHolder(view)
			}
		}
	}
}
