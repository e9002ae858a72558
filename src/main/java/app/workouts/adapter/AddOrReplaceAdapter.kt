/*
 * Shows a header row followed by a list of either sports or activities taken from
 * elementsToAddOrReplace, and reports a tapped row to the delegate as onSportSelected or
 * onActivitySelected. Position 0 is always the header, so every content row reads its list at
 * position - 1, both when bound and when ElementClickListener fires. The header holder is kept in
 * headerHolder once created, and it gets its filter text and sub-filter label restored from
 * filterExerciseControl on each bind.
 */
package app.workouts.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ActivityFilterListener
import app.exercise.workout.AddOrReplaceHeaderHolder
import app.exercise.workout.ElementViewHolder
import app.exercise.workout.FragmentClickListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.common.ui.ToolbarComponent

class AddOrReplaceAdapter(private val filterId:Int,
                          val elementsToAddOrReplace: ElementsToAddOrReplace,
                          private val delegate: ActivityFilterListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder when the header row is created; null until then.
     */
    var headerHolder: AddOrReplaceHeaderHolder? = null

    /**
     * One extra row for the header: with subFilterId not 13 and 4 activities this returns 5, and
     * with an empty list only the header shows.
     */
    override fun getItemCount(): Int = getContentCount() + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddOrReplaceHeaderHolder){
            // True only when the current list is empty; the value is passed to onToggle.
            val showLogAdded = getContentCount() == 0
            holder.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component).run {
                setTitle(holder.itemView.context.getString(R.string.txt_log_activity))
                findViewById<View>(R.id.iv_back).visibility = View.GONE
                findViewById<View>(R.id.iv_close).run {
                    visibility = View.VISIBLE
                    setOnClickListener(FragmentClickListener(holder))
                }
            }
            holder.itemView.findViewById<View>(R.id.ly_filter_types).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.group_filter_exercise).visibility = View.GONE
            holder.itemView.findViewById<View>(R.id.btn_filter_exercise).visibility = View.GONE
            // The watcher is detached while the saved filter text is written back, so restoring it
            // on rebind does not reach the watcher as if the user had typed it.
            holder.filterExerciseText.apply {
                removeTextChangedListener(holder.textWatcher)
                holder.filterExerciseControl.filterText?.let { setText(it) }
                addTextChangedListener(holder.textWatcher)
            }
            holder.showingExerciseText.text = holder.filterExerciseControl.txtSubFilter
            holder.onToggle(showLogAdded)
        }else {
            // With filterId 13, rows are bound from the sports list; any other value binds from
            // activities. Row 1 maps to index 0.
            if (filterId == 13){
                (holder as ElementViewHolder).run {
                    val sport = elementsToAddOrReplace.activitiesAndSports.sports[position -1]
                    bindSport(sport)
                    itemView.setOnClickListener(ElementClickListener(0, position, this@AddOrReplaceAdapter))
                }
            }else {
                (holder as ElementViewHolder).run {
                    val activity = elementsToAddOrReplace.activitiesAndSports.activities[position -1]
                    bindActivity(activity)
                    itemView.setOnClickListener(ElementClickListener(1, position, this@AddOrReplaceAdapter))
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType){
            0 -> {
                val itemView = layoutInflater.inflate(R.layout.content_add_or_replace_exercise_header,parent,false)
                // The created header holder is remembered in headerHolder.
                AddOrReplaceHeaderHolder(itemView, delegate,
                    filterExerciseControl = elementsToAddOrReplace.filterExerciseControl).also { headerHolder = it }
            }
            else -> {
                val itemView = layoutInflater.inflate(R.layout.item_add_or_replace_element,parent,false)
                ElementViewHolder(itemView, 1, delegate, elementsToAddOrReplace.elementsSelectedToAddOrReplace)
            }
        }
    }

    fun getContentCount():Int{
        // Sub-filter 13 counts sports; any other value counts activities.
        return if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 13){
            elementsToAddOrReplace.activitiesAndSports.sports.size
        }else {
            elementsToAddOrReplace.activitiesAndSports.activities.size
        }
    }

    /**
     * Only position 0 gets type 0, which matches the header branch of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0){
            0
        }else {
            1
        }
    }

    /**
     * Captures the row position at bind time and looks the element up only when clicked. Kind 0
     * sends a sport and kind 1 an activity; any other kind does nothing.
     */
    class ElementClickListener(
        private val kind:Int,
        private val position: Int,
        private val adapter: AddOrReplaceAdapter
    ): View.OnClickListener{
        override fun onClick(v: View?) {
            when(kind){
                0 -> adapter.delegate.onSportSelected(adapter.elementsToAddOrReplace.activitiesAndSports.sports[position -1])
                1 -> adapter.delegate.onActivitySelected(adapter.elementsToAddOrReplace.activitiesAndSports.activities[position -1])
            }
        }
    }

}
