/*
 * Feeds a RecyclerView with one header row followed by the sports, activities or exercises chosen
 * by the filter in elementsToAddOrReplace. getSourceCount and onBindViewHolder apply the same
 * filter test, so the row count and the list read at bind time agree. Position 0 is the header,
 * and position n reads index n - 1. onCreateViewHolder builds either the header holder, kept in
 * headerHolder, or element holders. Binding gives each row an AddOrReplaceClickListener that
 * passes the chosen item to the shared ActivityFilterListener.
 */
package app.addreplace.adapter

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.alert.ExerciseDialogs.NoOpClickListener
import app.calendar.contract.ActivityFilterListener
import app.exercise.workout.AddOrReplaceHeaderHolder
import app.exercise.workout.ElementViewHolder
import app.exercise.workout.ExerciseToggleListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace

/**
 * selectionMode goes unchanged to both holder types. childFragmentManager goes only to the header
 * holder. listener goes to both holders and also receives row clicks through
 * AddOrReplaceClickListener.
 */
class AddOrReplaceAdapter(
    private val selectionMode: Int,
    private val elementsToAddOrReplace: ElementsToAddOrReplace,
    private val childFragmentManager: FragmentManager,
    private val listener: ActivityFilterListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reassigned each time onCreateViewHolder builds a header, so it refers to the latest header
     * created; it stays null until the first one exists.
     */
    var headerHolder: AddOrReplaceHeaderHolder? = null

    // One extra row for the header
    override fun getItemCount() = getSourceCount() + 1


    /**
     * Positions above 0 read index position - 1 from whichever list getSourceCount counted. With 3
     * sports the item count is 4, and positions 1 to 3 read sports 0 to 2. The filter tests here
     * must match getSourceCount, or indexes go out of range.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddOrReplaceHeaderHolder) {
            // Passes true when the current list is empty.
            holder.bindHeader(getSourceCount() == 0)
        } else if (holder is ElementViewHolder) {
            if (elementsToAddOrReplace.filterExerciseControl.filterType == 0 &&
                elementsToAddOrReplace.filterExerciseControl.subFilterId == 13
            ) {
                elementsToAddOrReplace.activitiesAndSports.sports[position - 1].also {
                    holder.bindSport(it)
                    holder.itemView.setOnClickListener(AddOrReplaceClickListener(0, this, it))
                }
            } else if (elementsToAddOrReplace.filterExerciseControl.filterType == 0) {
                // Any other activity sub-filter lists activities, as getSourceCount counts them.
                elementsToAddOrReplace.activitiesAndSports.activities[position - 1].also {
                    holder.bindActivity(it)
                    holder.itemView.setOnClickListener(AddOrReplaceClickListener(1, this, it))
                }
            } else {
                elementsToAddOrReplace.exerciseList[position - 1].also { item ->

                    holder.nameText.text = item.title
                    Glide.with(holder.imageView).load(item.image.url)
                        .thumbnail(Glide.with(holder.imageView).load(null as String?))
                        .into(holder.imageView)

                    val exercisesSelected = holder.elementsSelected.exercisesSelected
                    val switch = holder.switchView
                    val frame = holder.frameReplace
                    // In mode 1 only the first selected exercise counts. That exercise's row is
                    // checked. While some exercise is selected, every other row shows the frame
                    // with NoOpClickListener attached. With nothing selected, all rows are
                    // unchecked and the frame is hidden.
                    if (holder.mode == 1) {
                        if (exercisesSelected.isNotEmpty() && exercisesSelected[0].id == item.id) {
                            switch.isChecked = true
                            frame.visibility = View.GONE
                            frame.setOnClickListener(null)
                        } else if (exercisesSelected.isNotEmpty() && exercisesSelected[0].id != item.id) {
                            switch.isChecked = false
                            frame.setOnClickListener(NoOpClickListener)
                            frame.visibility = View.VISIBLE
                        } else {
                            switch.isChecked = false
                            frame.visibility = View.GONE
                            frame.setOnClickListener(null)
                        }
                    } else {
                        // In any other mode, a row is checked when its id appears anywhere in the
                        // selection.
                        switch.isChecked = exercisesSelected.any { it.id == item.id }
                    }
                    // Listeners are set again on every bind, because a recycled holder would
                    // otherwise keep the listener for the item it showed before.
                    switch.setOnClickListener(ExerciseToggleListener(holder, item))
                    holder.itemView.setOnClickListener(AddOrReplaceClickListener(2, this, item))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // viewType comes from getItemViewType, so 1 means position 0 and builds the header; any
        // other value builds an element row.
        return if (viewType == 1) {
            val headerView = layoutInflater.inflate(R.layout.content_add_or_replace_exercise_header, parent, false)
            AddOrReplaceHeaderHolder(
                headerView,
                listener,
                childFragmentManager,
                elementsToAddOrReplace.filterExerciseControl,
                selectionMode
            ).also {
                headerHolder = it
            }
        } else {
            val view = layoutInflater.inflate(R.layout.item_add_or_replace_element, parent, false)
            ElementViewHolder(
                view, selectionMode, listener,
                elementsToAddOrReplace.elementsSelectedToAddOrReplace
            )
        }
    }

    /**
     * With filterType 0, subFilterId 13 counts sports and any other value counts activities; any
     * other filterType counts exerciseList. The header row is not included.
     */
    fun getSourceCount(): Int {
        return if (elementsToAddOrReplace.filterExerciseControl.filterType == 0) {
            if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 13) {
                elementsToAddOrReplace.activitiesAndSports.sports.size
            } else {
                elementsToAddOrReplace.activitiesAndSports.activities.size
            }
        } else {
            elementsToAddOrReplace.exerciseList.size
        }
    }

    // 1 for the header row, 2 for element rows
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }

    // viewType: 0 sport, 1 activity, 2 exercise
    class AddOrReplaceClickListener(
        private val viewType: Int,
        private val adapter: AddOrReplaceAdapter,
        private val item: Any
    ) :
        View.OnClickListener {

        /**
         * The listener is read through the adapter at click time. item is cast according to the
         * code given at bind time, so a code that does not match its item throws
         * ClassCastException.
         */
        override fun onClick(v: View?) {
            when (viewType) {
                0 -> adapter.listener.onSportSelected(item as Sport)
                1 -> adapter.listener.onActivitySelected(item as Activity)
                2 -> adapter.listener.onObjectiveFilterSelected(
                    item as ExercisesObjectiveFilterItem
                )
                else -> throw NullPointerException()
            }
        }

    }

}
