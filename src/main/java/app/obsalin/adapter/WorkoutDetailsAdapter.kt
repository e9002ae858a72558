/*
 * Builds the series editing list for one exercise: a header with the exercise details, one row per
 * member workout detail, an optional add serie button and an observation footer. The count and
 * view type methods both call ExerciseDialogs.isOutsideWorkoutTypeRange, and only when it returns
 * false is the add row counted and placed just before the footer. Binding picks its branch by
 * holder class and reads the exercise, the possibly null editSerieData and the listener passed in
 * at construction. The header holder is stored in headerHolder once it is created.
 */
package app.obsalin.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.EditSerieListener
import app.calendar.field.ControlsVisibility
import app.series.editor.CancelClickListener
import app.series.editor.CloseClickListener
import app.series.editor.ExerciseDetailHolder
import app.series.editor.ExerciseObservationHolder
import app.series.editor.SerieEditViewHolder
import app.series.editor.SerieFieldsViewHolder
import app.ui.alert.ExerciseDialogs
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerieData

class WorkoutDetailsAdapter(
    private val title: String,
    private val editSerieData: EditSerieData?,
    private val exercise: Exercise,
    private val actions: EditSerieListener,
    private val regionalConfig: RegionalConfigurationDataSettings,
    private val timeZoneData: TimeZoneData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder when the header is inflated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var headerHolder: ControlsVisibility

    override fun getItemCount(): Int {
        // 1 when isOutsideWorkoutTypeRange returns false, otherwise 0.
        val addSerieRow: Int = if (!ExerciseDialogs.isOutsideWorkoutTypeRange(exercise)) 1 else 0
        // The count is the header, the optional add row, then one row per detail plus the footer;
        // 3 details with the add row give 1 + 1 + 4 = 6. A null editSerieData or detail list adds
        // nothing here, so there are no serie rows and no footer slot from this term.
        return 1 + addSerieRow + (editSerieData?.memberWorkoutDetails?.let {
            it.size + 1

        } ?: 0)
    }

    // View types: 1 header, 2 observation footer, 3 add-serie button, 4 serie row
    override fun getItemViewType(position: Int): Int {
        // The checks run in order: with 6 items, 0 is the header, 5 the footer, 4 the add button
        // and 1 to 3 the serie rows. Without the add row, the third test compares against -1,
        // which no position matches. With null data and the add row counted, the count is 2, and
        // the footer test claims position 1 first.
        return when {
            position == 0 -> 1
            position == itemCount - 1 -> 2
            position == (if (!ExerciseDialogs.isOutsideWorkoutTypeRange(exercise)) itemCount - 2 else -1) -> {
                3
            }
            else -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExerciseDetailHolder -> {
                holder.bindDetails(
                    title,
                    exercise,
                    actions = actions,
                    useHistoricalUi = false,
                    sessionHistoricalDate = "",
                    timeZoneData = timeZoneData,
                    regionalConfig = regionalConfig,
                    editable = true
                )
            }
            is ExerciseObservationHolder -> {
                // After the holder binds the exercise, the footer is forced to its second tab. The
                // description area is hidden, the muscle group and the disabled observation group
                // are shown, and the first tab is made invisible but keeps its space.
                holder.bindExercise(exercise)
                holder.itemView.findViewById<View>(R.id.ly_tab_description).visibility = View.GONE
                holder.itemView.findViewById<View>(R.id.ly_group_mucle).visibility = View.VISIBLE
                val tabs = holder.itemView.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                tabs.selectTab(tabs.getTabAt(1), true)
                tabs.getTabAt(0)?.view?.visibility = View.INVISIBLE
                holder.itemView.findViewById<View>(R.id.group_tab_observation_disable).visibility = View.VISIBLE
            }
            is SerieEditViewHolder -> {
                val btnAddNewSerie = holder.itemView.findViewById<View>(R.id.btn_add_new_element)
                val tvAddNewElement = holder.itemView.findViewById<TextView>(R.id.tv_add_new_element)
                tvAddNewElement.text = holder.itemView.context.getString(R.string.btn_txt_add_series)
                val grayColor = ContextCompat.getColor(holder.itemView.context, R.color.gray_edit_parameters_active)
                btnAddNewSerie.backgroundTintList = ColorStateList.valueOf(grayColor)
                // The add button forwards its clicks to CancelClickListener, which wraps the same
                // actions.
                btnAddNewSerie.setOnClickListener(CancelClickListener(actions = actions))
            }
            is SerieFieldsViewHolder -> {
                // Serie rows are bound only when editSerieData exists; they only exist in that
                // case, since the count adds them from its detail list.
                editSerieData?.let {
                    val exerciseType = exercise.idTypeWorkout
                    // Position 1 is the first serie row and reads detail index 0, while the title
                    // receives the raw adapter position, which is 1 for that row.
                    val serie = it.memberWorkoutDetails[position - 1]
                    holder.bindSeriesTitle(catCode = exerciseType, posSerie = position)
                    val deleteSerieButton = holder.itemView.findViewById<View>(R.id.btn_delete_serie)
                    val grayColor = ContextCompat.getColor(holder.itemView.context, R.color.gray_edit_parameters_active)
                    val serieIcon = deleteSerieButton.findViewById<ImageView>(R.id.iv_delete_series)
                    serieIcon.imageTintList = ColorStateList.valueOf(grayColor)
                    deleteSerieButton.findViewById<TextView>(R.id.tv_delete_series).setTextColor(grayColor)
                    deleteSerieButton.setOnClickListener(CloseClickListener(actions = actions))
                    // Fields are bound with editable set to false, after the gray delete button
                    // has been wired to CloseClickListener around the same actions.
                    holder.bindContents(
                        catCode = exerciseType,
                        serie = serie,
                        editable = false,
                        userSettings = regionalConfig,
                        timeZone = timeZoneData,
                        listener = actions
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val contentView = inflater.inflate(R.layout.content_workout_details_header, parent, false)
                ExerciseDetailHolder(contentView).also { headerHolder = it }
            }
            2 -> {
                val contentView = inflater.inflate(R.layout.content_workout_details_footer, parent, false)
                // The footer holder receives the observation from editSerieData, or null when
                // editSerieData is null.
                ExerciseObservationHolder(editSerieData?.observation, contentView)
            }
            3 -> {
                val contentView = inflater.inflate(R.layout.content_add_new_element, parent, false)
                SerieEditViewHolder(editSerieData, contentView)
            }
            else -> {
                val contentView = inflater.inflate(R.layout.itemview_edit_serie, parent, false)
                // Serie holders are created without the edit data; each row gets its detail only
                // in onBindViewHolder.
                SerieFieldsViewHolder(contentView, null, false)

            }
        }
    }
}
