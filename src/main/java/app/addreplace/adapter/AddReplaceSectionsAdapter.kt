/*
 * Shows a fixed three-row list for adding or replacing elements: a header row, a row of
 * sports-center activities and a row of sports. onCreateViewHolder builds the header holder for
 * row type 1 and keeps it in headerHolder; every other type gets a SectionHolder. onBindViewHolder
 * fills each section with a nested SportActivityAdapter, and all of them share one selection
 * object, so switch changes in either section land in one place. The header learns from hasNoItems
 * whether both lists are empty.
 */
package app.addreplace.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import app.calendar.contract.ActivityFilterListener
import app.exercise.workout.AddOrReplaceHeaderHolder
import app.exercise.workout.WorkoutActionsCallback
import android.view.View.GONE
import android.view.View.VISIBLE

class AddReplaceSectionsAdapter(
    private val viewType: Int,
    private val elementsToAddOrReplace: ElementsToAddOrReplace,
    private val childFragmentManager: FragmentManager,
    private val delegate: ActivityFilterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only when the header holder is created.
     */
    var headerHolder: WorkoutActionsCallback? = null

    /**
     * Header rows get only the empty flag; every other holder is cast to SectionHolder, which
     * matches what onCreateViewHolder builds for any type other than 1.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddOrReplaceHeaderHolder -> holder.bind(hasNoItems())
            else -> (holder as SectionHolder).run {
                val sectionType = getItemViewType(position)
                when (sectionType) {
                    4 -> {
                        // A null or empty list hides both title and list; the else branch must set
                        // them visible again, since a rebound holder may still be hidden from an
                        // earlier bind.
                        if (elementsToAddOrReplace.activitiesAndSports.activities.isNullOrEmpty()) {
                            tvTitle.visibility = GONE
                            rvSportOrActivity.visibility = GONE
                        } else {
                            tvTitle.visibility = VISIBLE
                            rvSportOrActivity.visibility = VISIBLE
                            tvTitle.text =
                                itemView.context.getString(R.string.txt_sport_center_classes)
                            // Passing section type 4 makes the nested adapter list activities; it
                            // shares the holder's elementsSelected, the same object given to every
                            // section.
                            rvSportOrActivity.adapter =
                                SportActivityAdapter(
                                    delegate,
                                    elementsToAddOrReplace.activitiesAndSports,
                                    sectionType,
                                    elementsSelected
                                )

                        }
                    }
                    3 -> {
                        if (elementsToAddOrReplace.activitiesAndSports.sports.isNullOrEmpty()) {
                            tvTitle.visibility = GONE
                            rvSportOrActivity.visibility = GONE
                        } else {
                            tvTitle.visibility = VISIBLE
                            rvSportOrActivity.visibility = VISIBLE
                            tvTitle.text = itemView.context.getString(R.string.txt_filter_sport)
                            // Type 3 makes the nested adapter list sports instead.
                            rvSportOrActivity.adapter =
                                SportActivityAdapter(
                                    delegate,
                                    elementsToAddOrReplace.activitiesAndSports,
                                    sectionType,
                                    elementsSelected
                                )
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This viewType is the row type from getItemViewType; the header also receives the
        // adapter's own constructor viewType, which is a separate value.
        return if (viewType == 1) {
            AddOrReplaceHeaderHolder(
                inflater.inflate(R.layout.content_add_or_replace_exercise_header, parent, false),
                delegate,
                childFragmentManager,
                elementsToAddOrReplace.filterExerciseControl,
                this.viewType
            ).also { headerHolder = it }
        } else SectionHolder(
            inflater.inflate(R.layout.content_recycler_sport_or_activity, parent, false),
            elementsToAddOrReplace.elementsSelectedToAddOrReplace
        )
    }

    /**
     * The count stays 3 whatever the data holds; empty sections are hidden during binding rather
     * than removed.
     */
    override fun getItemCount(): Int =
        3

    // 1: header, 4: sports center activities, 3: sports
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> 1
            1 -> 4
            else -> 3
        }

    /**
     * True only when both lists are empty: two sports and no activities gives false.
     */
    fun hasNoItems() =
        elementsToAddOrReplace.activitiesAndSports.sports.isEmpty() &&
                elementsToAddOrReplace.activitiesAndSports.activities.isEmpty()
}
