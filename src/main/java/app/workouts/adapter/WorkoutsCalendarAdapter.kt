/*
 * Builds a list with the month calendar at the top, one row per calendar log in between and an add
 * row at the bottom. With no logs, a single row shows the empty text instead, so the list never
 * has fewer than three rows. Log rows forward taps through LogClickListener: session logs go to
 * onLogClicked, and other logs go to onExerciseClicked when they carry an exercise.
 */
package app.workouts.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.alert.CalendarLogs
import app.ui.alert.LogType
import com.proyecto.fitship.R
import java.util.Calendar

class WorkoutsCalendarAdapter(
    val calendar: Calendar,
    val datesWithInformation: ArrayList<String>,
    private val sundayFirst: Boolean,
    private val addEnabled:Boolean,
    private val listener: CalendarActionListener,
    val calendarLogs: ArrayList<CalendarLogs> = arrayListOf()
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Kept when the calendar row is created; null before that.
     */
    var calendarHolder: CalendarViewHolder? = null

    /**
     * Example: 2 logs give 4 rows, and an empty list gives 3 with one empty-state row.
     */
    override fun getItemCount(): Int = if (calendarLogs.isEmpty()) 3 else calendarLogs.size + 2

    /**
     * Type 1 is the calendar, 3 the add row, and 2 every log or empty-state row between them.
     * Since itemCount is at least 3, the first and last positions never coincide.
     */
    override fun getItemViewType(position: Int): Int = when(position){
        0 -> 1
        itemCount - 1 -> 3
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CalendarViewHolder) {
            holder.bind()
        }else if (holder is WorkoutsTitleHolder){
            // Position 1 holds the first log because the calendar takes position 0.
            val log = if (calendarLogs.isNotEmpty()) calendarLogs[position - 1] else null
            log?.run {
                holder.title.text = when(type){
                    LogType.SESSIONS -> holder.itemView.context.getString(
                        R.string.txt_sessions_enumerator,
                        session?.numberSession ?: -1
                    ).replace("-1","")
                    LogType.ACTIVITY_CENTER -> title
                    LogType.SPORT -> title
                    LogType.EXERCISE -> title
                }
                holder.workoutType.text = when(type){
                    LogType.SESSIONS -> title
                    LogType.ACTIVITY_CENTER -> holder.itemView.context.getString(R.string.txt_sport_center_classes)
                    LogType.SPORT -> holder.itemView.context.getString(R.string.txt_sport)
                    LogType.EXERCISE -> holder.itemView.context.getString(R.string.txt_machine)
                }
                holder.contentsLayout.visibility = View.VISIBLE
                holder.emptyText.visibility = View.GONE
            } ?: run {
                holder.emptyText.visibility = View.VISIBLE
                holder.contentsLayout.visibility = View.GONE
            }
            // The listener is cleared for the empty row, because a recycled holder could still
            // carry a previous log's listener.
            if (log!=null)
            holder.itemView.setOnClickListener(LogClickListener(log, this, holder))
            else
                holder.itemView.setOnClickListener(null)
        }else {
            (holder  as AddElementViewHolder).run {
                label.text = itemView.context.getString(R.string.txt_log_activity)
                addButton.setOnClickListener(AddButtonClickListener(listener))
                // enabled comes from addEnabled at creation. A disabled button gets the
                // gray_edit_parameters_active tint and takes no clicks.
                if (enabled)
                addButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.corporate_color))
                else
                addButton.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.gray_edit_parameters_active))
                addButton.isEnabled = enabled
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when(viewType){
            1 -> {
                val item = layoutInflater.inflate(R.layout.itemview_calendar, parent, false)
                CalendarViewHolder(item, calendar, sundayFirst, datesWithInformation, listener).apply {
                    calendarHolder = this
                }
            }
            3 -> {
                val view = layoutInflater.inflate(R.layout.content_add_new_element,parent,false)
                AddElementViewHolder(view, addEnabled)
            }
            else -> {
                val itemView = layoutInflater.inflate(R.layout.itemview_content_workouts_calendar, parent, false)
                WorkoutsTitleHolder(itemView)
            }
        }
    }

    class LogClickListener(private val log: CalendarLogs, private val adapter: WorkoutsCalendarAdapter, holder: RecyclerView.ViewHolder):View.OnClickListener{
        override fun onClick(v: View?) {
            when(log.type){
                LogType.SESSIONS -> {
                    adapter.listener.onLogClicked(log)
                }
                else -> log.exercise?.let { adapter.listener.onExerciseClicked(it) }
            }

        }
    }
}
