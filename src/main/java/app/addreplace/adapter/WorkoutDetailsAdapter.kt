/*
 * Builds a RecyclerView list for editing one exercise's series, with a header showing exercise
 * details, one row per serie, an optional add-serie row and a footer for observations.
 * getItemCount and getItemViewType fix the layout by position. The header is at 0 and the series
 * start at 1. The add-serie row sits just before the last position when
 * ExerciseDialogs.isOutsideWorkoutTypeRange is false, and the footer is last. onCreateViewHolder
 * turns each view type into its holder, and onBindViewHolder dispatches on the holder class to
 * wire click listeners and watchers around the shared EditSerieActions. The enabled, readOnly and
 * hideActions flags decide which controls are shown, tinted or wired.
 */
package app.addreplace.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.EditSerieActions
import app.calendar.contract.ToggleListener
import app.calendar.field.ControlsVisibility
import app.series.editor.AddSerieClickListener
import app.series.editor.DebouncedTextWatcher
import app.series.editor.DeleteSerieClickListener
import app.series.editor.DismissClickListener
import app.series.editor.EditableClickListener
import app.series.editor.ExerciseDetailHolder
import app.series.editor.ExerciseObservationHolder
import app.series.editor.ExecutionTypeClickListener
import app.series.editor.SerieEditViewHolder
import app.series.editor.SerieFieldsViewHolder
import app.series.editor.SerieTabChangeListener
import app.ui.alert.ExerciseDialogs
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.workout.Execution
import unnamed.SheetClickListener

/**
 * The flags are fixed for the adapter's life. enabled switches controls between the corporate
 * colour with their active listeners and grey with alternative listeners. readOnly hides the
 * historical sessions button. hideActions is passed to every holder at creation, and the bind code
 * then reads each holder's own copy. series and executions only reach the header binding, while
 * editSerieData supplies the serie rows.
 */
class WorkoutDetailsAdapter(
    val enabled: Boolean,
    val title: String,
    val exercise: Exercise,
    val executions: Array<Execution>,
    val series: Array<HistoricalSession>,
    val editSerieData: EditSerieData?,
    val actions: EditSerieActions,
    val regionalConfig: RegionalConfigurationDataSettings,
    val timeZoneData: TimeZoneData,
    val childFragmentManager: FragmentManager,
    val readOnly: Boolean,
    val hideActions: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the last footer and header holders built by onCreateViewHolder. Both stay null until
     * that row type has been created, and a newly created holder of the same type replaces the
     * stored one.
     */
    var footerHolder: ToggleListener? = null
    var headerHolder: ControlsVisibility? = null

    // Header, optional add-serie row, one row per serie and the footer
    override fun getItemCount(): Int {
        // The add-serie row is counted only when the exercise is not outside the workout type
        // range, matching the check getItemViewType uses to place it.
        val addRow = if (!ExerciseDialogs.isOutsideWorkoutTypeRange(exercise)) {
            1
        } else {
            0
        }
        val fixedRows = addRow + 1

        // Example: three series and an exercise not outside the range give 2 + 4 = 6 rows. These
        // are the header at 0, series at 1 to 3, the add-serie row at 4 and the footer at 5.
        val serieRows = if (editSerieData != null && editSerieData.memberWorkoutDetails != null) {
            editSerieData.memberWorkoutDetails.size + 1
        } else {
            0
        }
        return fixedRows + serieRows
    }

    // 1 header, 2 footer, 3 add-serie row, 4 serie row
    override fun getItemViewType(position: Int): Int {
        return if (position != 0) {
            if (position != itemCount - 1) {
                // Outside the range the target is -1, which no position equals, so every middle
                // row becomes a serie row. Otherwise only itemCount - 2 is the add-serie row, so
                // with 6 rows position 4 gives type 3.
                if (position != (if (ExerciseDialogs.isOutsideWorkoutTypeRange(exercise)) {
                        -1
                    } else {
                        itemCount - 2
                    })
                ) 4
                else 3
            } else 2
        } else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Dispatches on the holder's class rather than on the view type, so each branch meets the
        // holder onCreateViewHolder built for that type. Any other holder is left unbound.
        when (holder) {
            is ExerciseDetailHolder -> {
                if (editSerieData != null) {
                    // The first serie's date is passed to the header, so binding it needs at least
                    // one serie with a non-null datePerformed, or the indexing or the !! throws.
                    val firstSerieDate = editSerieData.memberWorkoutDetails[0].datePerformed
                    holder.bindDetails(
                        title,
                        exercise,
                        actions,
                        readOnly,
                        firstSerieDate!!,
                        timeZoneData,
                        regionalConfig,
                        enabled,
                        series,
                        executions
                    )
                    val historicalSessionsButton = holder.itemView.findViewById<View>(R.id.btn_historical_sessions)
                    if (!readOnly) {
                        val typeWorkout = exercise.idTypeWorkout
                        // The button appears only for idTypeWorkout 5 to 7 and only when not
                        // read-only. INVISIBLE rather than GONE keeps its space in the header
                        // layout.
                        if ((5 <= typeWorkout) && (7 >= typeWorkout)) {
                            historicalSessionsButton.visibility = View.VISIBLE
                            historicalSessionsButton.setOnClickListener(SheetClickListener(0, actions))
                        } else {
                            historicalSessionsButton.visibility = View.INVISIBLE
                        }
                    } else {
                        historicalSessionsButton.visibility = View.INVISIBLE
                    }
                    // The execution-type icon is only configured when there is something to pick.
                    if (executions.isNotEmpty()) {
                        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_edit_exection_type)
                        // The icon stays clickable in both states. Enabled, it gets the corporate
                        // tint and an ExecutionTypeClickListener built with the holder, the
                        // executions and the child fragment manager. Disabled, it is tinted grey
                        // and a SheetClickListener with 1 handles the tap instead.
                        if (enabled) {
                            imageView.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.corporate_color
                                )
                            )
                            imageView.setOnClickListener(
                                ExecutionTypeClickListener(
                                    holder,
                                    executions,
                                    actions,
                                    childFragmentManager
                                )
                            )
                        } else {
                            imageView.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    holder.itemView.context,
                                    R.color.gray_edit_parameters_active
                                )
                            )
                            imageView.setOnClickListener(SheetClickListener(1, actions))
                        }
                        // While the actions are hidden, the icon is removed from the layout.
                        imageView.visibility = if (holder.hideActions) View.GONE else View.VISIBLE
                    }
                }
            }

            is ExerciseObservationHolder -> {
                holder.bindExercise(exercise)
                val typeWorkout = exercise.idTypeWorkout
                // Only workout types 5 to 7 show the exercise observations, falling back to the
                // placeholder string when they are null or empty. Other types hide both the
                // description title and the description text.
                if ((5 <= typeWorkout) && (7 >= typeWorkout)) {

                    val textView = holder.itemView.findViewById<TextView>(R.id.tv_description)
                    val observations = exercise.observations
                    val text = if ((observations == null) || observations.isEmpty()) {
                        holder.itemView.context.getString(R.string.txt_not_observations_exercise)
                    } else {
                        exercise.observations ?: ""
                    }
                    textView.text = text
                } else {
                    val descriptionTitle = holder.itemView.findViewById<View>(R.id.tv_description_title)
                    val description = holder.itemView.findViewById<View>(R.id.tv_description)
                    descriptionTitle.visibility = View.GONE
                    description.visibility = View.GONE
                }
                holder.itemView.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).run {
                    // A rebound footer keeps one listener, not one per bind.
                    clearOnTabSelectedListeners()
                    addOnTabSelectedListener(SerieTabChangeListener(holder))
                }
                val editObserversLayout = holder.itemView.findViewById<View>(R.id.ly_edit_observers)
                val editObserverLayout =
                    holder.itemView.findViewById<View>(R.id.et_edit_serie_observer_layout)
                val editObserver =
                    holder.itemView.findViewById<EditText>(R.id.et_edit_serie_observer)
                // The holder's one watcher is kept as the note field's tag, so a rebind neither adds
                // a second one nor misses the one to remove.
                val textWatcher = editObserver.tag as? DebouncedTextWatcher
                    ?: DebouncedTextWatcher(holder, actions).also { editObserver.tag = it }
                // Removing before adding keeps exactly one copy of the watcher attached when an
                // enabled footer is bound again. When disabled, the ly_edit_observers view is
                // shown with an EditableClickListener and edits to the note no longer reach the
                // watcher.
                if (enabled) {
                    editObserversLayout.visibility = View.GONE
                    editObserversLayout.setOnClickListener(null)
                    editObserver.removeTextChangedListener(textWatcher)
                    editObserver.addTextChangedListener(textWatcher)
                } else {
                    editObserversLayout.visibility = View.VISIBLE
                    editObserversLayout.setOnClickListener(EditableClickListener(holder, actions))
                    editObserver.removeTextChangedListener(textWatcher)
                }
                // The note field's layout follows enabled in both branches, independently of the
                // watcher handling above.
                editObserverLayout.isEnabled = enabled
                // With the actions hidden, the character counter is hidden and the hint is cleared.
                if (holder.hideActions) {
                    val maxCharactersView = holder.itemView.findViewById<View>(R.id.tv_max_characters_observations)
                    maxCharactersView.visibility = View.GONE
                    editObserver.hint = ""
                }
            }

            is SerieEditViewHolder -> {

                val addNewSerieButton =
                    holder.itemView.findViewById<View>(R.id.btn_add_new_element)
                val addNewElementText =
                    holder.itemView.findViewById<TextView>(R.id.tv_add_new_element)
                addNewElementText.text = holder.itemView.context.getString(R.string.btn_txt_add_series)
                // A tap is handled in both states: enabled gives the corporate tint and an
                // AddSerieClickListener, disabled gives a grey tint and a DismissClickListener.
                if (enabled) {
                    addNewSerieButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.corporate_color
                        )
                    )
                    addNewSerieButton.setOnClickListener(AddSerieClickListener(holder, actions))
                } else {
                    addNewSerieButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.gray_edit_parameters_active
                        )
                    )
                    addNewSerieButton.setOnClickListener(DismissClickListener(actions))
                }
                // With the actions hidden, the whole add-serie row is hidden, not just its button and label.
                val rowVisibility = if (holder.hideActions) View.GONE else View.VISIBLE
                addNewElementText.visibility = rowVisibility
                addNewSerieButton.visibility = rowVisibility
                holder.itemView.visibility = rowVisibility
            }

            is SerieFieldsViewHolder -> {
                if (editSerieData != null) {
                    val typeWorkout = exercise.idTypeWorkout
                    // Series start at position 1 because the header sits at 0, so position - 1 is
                    // the serie index. With three series, positions 1 to 3 read indices 0 to 2.
                    val serie = editSerieData.memberWorkoutDetails[position - 1]
                    // When the add-serie row is present, itemCount - 3 equals the number of
                    // series, so 6 rows give 3. The -2 for other types is never compared, because
                    // those types hide the delete button before the limit is checked.
                    val deleteLimit =
                        if ((5 <= typeWorkout) && (7 >= typeWorkout)) {
                            itemCount - 3
                        } else {
                            -2
                        }
                    // bindSeriesTitle receives the adapter position, which for a serie row equals
                    // its index plus one.
                    holder.bindSeriesTitle(typeWorkout, position)
                    val deleteSeriesButton: View = holder.itemView.findViewById(R.id.btn_delete_serie)
                    if ((5 <= typeWorkout) && (7 >= typeWorkout)) {
                        if (!holder.hideActions) {
                            // A limit below 2 hides the delete button. With the add-serie row
                            // present, a single serie gives 4 rows and a limit of 1, so it offers
                            // no delete.
                            if (deleteLimit < 2) {
                                deleteSeriesButton.visibility = View.GONE
                            } else {
                                deleteSeriesButton.visibility = View.VISIBLE
                                // One colour serves both the icon and the label, so they always
                                // match the enabled state.
                                val tintColor = ContextCompat.getColor(
                                    holder.itemView.context,
                                    if (enabled) R.color.corporate_color else R.color.gray_edit_parameters_active
                                )
                                val deleteSeriesIcon =
                                    deleteSeriesButton.findViewById<ImageView>(R.id.iv_delete_series)
                                deleteSeriesIcon.imageTintList =
                                    ColorStateList.valueOf(tintColor)
                                deleteSeriesButton.findViewById<TextView>(R.id.tv_delete_series).setTextColor(
                                    tintColor
                                )
                                // The listener is built with the enabled flag and the serie as
                                // they are at bind time, so it is replaced on each rebind.
                                deleteSeriesButton.setOnClickListener(
                                    DeleteSerieClickListener(enabled, actions, serie)
                                )
                            }
                        } else {
                            deleteSeriesButton.visibility = View.GONE
                        }
                    } else {
                        deleteSeriesButton.visibility = View.GONE
                    }
                    // Contents are bound for every workout type, whatever happened to the delete
                    // button above.
                    holder.bindContents(typeWorkout, serie, enabled, regionalConfig, timeZoneData, actions)
                }
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Type 1 builds the header and 2 the footer, 3 the add-serie row. Any other value,
        // including 4, falls to the serie row holder.
        return when (viewType) {
            1 -> {
                val headerViewHolder = ExerciseDetailHolder(
                    layoutInflater.inflate(
                        R.layout.content_workout_details_header,
                        parent,
                        false
                    ), hideActions
                )
                // Keeping the header here exposes it through the ControlsVisibility field after
                // creation.
                headerHolder = headerViewHolder
                headerViewHolder
            }
            2 -> {
                // The footer receives editSerieData's observation once, at creation, and null when
                // there is no serie data. Later binds do not pass it again.
                val footerViewHolder = ExerciseObservationHolder(
                    editSerieData?.observation,
                    layoutInflater.inflate(
                        R.layout.content_workout_details_footer,
                        parent,
                        false
                    ), hideActions
                )
                footerHolder = footerViewHolder
                footerViewHolder
            }
            3 -> {
                // The add-serie holder is built with the whole editSerieData, which may be null.
                SerieEditViewHolder(
                    editSerieData,
                    layoutInflater.inflate(R.layout.content_add_new_element, parent, false),
                    hideActions
                )
            }
            else -> {
                SerieFieldsViewHolder(
                    layoutInflater.inflate(R.layout.itemview_edit_serie, parent, false),
                    childFragmentManager, hideActions
                )
            }
        }
    }

}
