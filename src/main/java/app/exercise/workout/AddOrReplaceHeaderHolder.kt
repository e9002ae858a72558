/*
 * Header view holder that keeps its filter state in the shared FilterExerciseControl and reports
 * changes through ActivityFilterListener. Type taps and the back icon use FilterClickListener
 * codes, and search edits reach the listener through textWatcher. bindHeader restores the views
 * from the control. Code that writes into the search box detaches the watcher first, so the write
 * does not trigger a filter request.
 */
package app.exercise.workout

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ActivityFilterListener
import app.ui.dialog.SingleSelectorDialog
import app.util.ActivityFilter
import app.util.MuscleGroup
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.FilterExerciseControl
import com.zalnerix.common.ui.ToolbarComponent

/**
 * The filter bar above the add/replace lists: back, the list type (exercise objectives 5, 6, 7 or
 * activities and sports 0), the sub-filter (muscle group or activity kind) and the search text.
 * In replace mode (selectionMode 1) the list type stays the one of the replaced element.
 */
class AddOrReplaceHeaderHolder(
    view: View,
    val filterListener: ActivityFilterListener,
    private val childFragmentManager: FragmentManager? = null,
    val filterExerciseControl: FilterExerciseControl,
    private val selectionMode: Int = 0
) : RecyclerView.ViewHolder(view), WorkoutActionsCallback {

    /**
     * The same object as filterExerciseControl, not a copy, so writes through either one are
     * shared.
     */
    val filterView = filterExerciseControl
    val showingExerciseText: TextView = view.findViewById(R.id.tv_showing_exercise)
    val filterExerciseText: EditText = view.findViewById(R.id.et_filter_exercise)
    /**
     * Keys are list-type codes. updateFilter selects the view whose key equals the current type.
     */
    private val typeViews = mapOf(
        5 to view.findViewById<TextView>(R.id.tv_filter_strength),
        6 to view.findViewById(R.id.tv_filter_cardio),
        7 to view.findViewById(R.id.tv_filter_stretching),
        0 to view.findViewById(R.id.tv_filter_activities)
    )
    /**
     * Kept so onDismiss can close the dialog; null while none has been shown or after it is
     * dismissed.
     */
    private var filterDialog: SingleSelectorDialog? = null

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // The text is stored first so later rebinds see it. Then a list is requested for the
            // current type and sub-filter.
            filterExerciseControl.filterText = s.toString()
            filterListener.onFilterChanged(filterExerciseControl.filterType, filterExerciseControl.subFilterId, s.toString())
        }
    }

    init {
        // The back icon gets code 0. The type views get codes 1 to 4 in the order 5, 6, 7, 0, so
        // the activities view, for example, gets code 4.
        view.findViewById<View>(R.id.iv_back).setOnClickListener(FilterClickListener(0, this))
        listOf(5, 6, 7, 0).forEachIndexed { index, type -> typeViews.getValue(type).setOnClickListener(FilterClickListener(index + 1, this)) }
        view.findViewById<View>(R.id.btn_filter_exercise).setOnClickListener { showSubFilterDialog() }
        filterExerciseText.addTextChangedListener(textWatcher)
    }

    fun getFilter() = filterExerciseControl

    fun getExerciseFilterText() = filterExerciseText

    fun bind(isEmpty: Boolean) = bindHeader(isEmpty)

    fun bindHeader(isEmpty: Boolean) {
        itemView.findViewById<ToolbarComponent>(R.id.toolbar_component).setTitle(itemView.context.getString(
            if (selectionMode == 1) R.string.txt_replace_element_title else R.string.txt_add_elements_title))
        itemView.findViewById<View>(R.id.ly_filter_types).visibility = if (selectionMode == 1) View.GONE else View.VISIBLE
        // notify is false: binding only restores the selected type and does not request a new
        // list.
        updateFilter(filterExerciseControl.filterType, filterListener, false)
        showFilterLabel(filterExerciseControl.filterType, showingExerciseText)
        val text = filterExerciseControl.filterText.orEmpty()
        // The box is rewritten only when its text differs. The watcher is detached during the
        // write so that restoring the text does not call onFilterChanged.
        if (filterExerciseText.text.toString() != text) {
            filterExerciseText.removeTextChangedListener(textWatcher)
            filterExerciseText.setText(text)
            filterExerciseText.addTextChangedListener(textWatcher)
        }
        onToggle(isEmpty)
    }

    /** Marks [type] as the list shown (type 6 has no muscle groups) and, if [notify], asks for its list. */
    fun updateFilter(type: Int, listener: ActivityFilterListener, notify: Boolean) {
        // Exactly one type view is selected when type is 5, 6, 7 or 0. Any other value deselects
        // all of them.
        typeViews.forEach { (key, view) -> view.isSelected = key == type }
        itemView.findViewById<View>(R.id.group_filter_exercise).visibility = if (type == 6) View.GONE else View.VISIBLE
        if (notify) listener.onFilterChanged(type, filterExerciseControl.subFilterId, filterExerciseControl.filterText.orEmpty())
    }

    fun showFilterLabel(filterType: Int, label: TextView) {
        // A chosen sub-filter label takes priority. Otherwise the "all" label is shown: the
        // activity one for type 0, the muscle-group one for every other type.
        label.text = filterExerciseControl.txtSubFilter ?: label.context.getString(
            if (filterType == 0) ActivityFilter.ALL.labelRes else MuscleGroup.ALL.labelRes)
    }

    private fun showSubFilterDialog() {
        // With no fragment manager (the default is null), the filter button does nothing.
        val fragmentManager = childFragmentManager ?: return
        val context = itemView.context
        val isActivities = filterExerciseControl.filterType == 0
        // Labels follow enum declaration order. Type 0 lists activity filters; any other type
        // lists muscle groups.
        val labels = if (isActivities) ActivityFilter.values().map { context.getString(it.labelRes) }
        else MuscleGroup.values().map { context.getString(it.labelRes) }
        filterDialog = SingleSelectorDialog.newInstance(ArrayList(labels)).also {
            it.setListener(if (isActivities) ExerciseFilterListener(it, this, showingExerciseText, filterListener)
            else MuscleFilterListener(it, this, showingExerciseText, filterListener))
            it.show(fragmentManager, "FILTER_DIALOG")
        }
    }

    override fun onToggle(toggle: Boolean) {
        // Records the empty state on the shared control as well as toggling the no-results text.
        filterExerciseControl.isEmpty = toggle
        itemView.findViewById<View>(R.id.tv_no_results).visibility = if (toggle) View.VISIBLE else View.GONE
    }

    /** Closes the sub-filter dialog once its choice has been applied. */
    override fun onDismiss() {
        // Dismisses only while the dialog is attached. The reference is dropped either way.
        filterDialog?.takeIf { it.isAdded }?.dismiss()
        filterDialog = null
    }

    companion object {
        /** Drops the sub-filter and the search text before another list type is chosen. */
        fun clearFilters(holder: AddOrReplaceHeaderHolder) {
            // Clearing txtSubFilter makes showFilterLabel fall back to the "all" label.
            holder.filterExerciseControl.subFilterId = -1
            holder.filterExerciseControl.txtSubFilter = null
            holder.filterExerciseControl.filterText = null
            // The watcher is detached so that emptying the box does not send a filter request.
            holder.filterExerciseText.removeTextChangedListener(holder.textWatcher)
            holder.filterExerciseText.setText("")
            holder.filterExerciseText.addTextChangedListener(holder.textWatcher)
        }
    }
}
