/*
 * Lays out one month as a fixed grid of six weeks, starting on the Sunday or Monday on or before
 * the first of the month. Each cell is a DayView marked selected, training or free by string
 * matches on its yyyy-MM-dd date. A cell is hidden when it falls outside the month, and it reports
 * taps to the DaySelectionListener with that date string.
 */
package app.workouts.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import calendar.view.DayState
import calendar.view.DayView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MonthGridAdapter(time: Long,
                       private val calendarDaySelected:String,
                       private val sundayFirst:Boolean,
                       private val datesWithInformation:ArrayList<String>,
                       private val listener: DaySelectionListener
): BaseAdapter() {

    private val calendar = Calendar.getInstance()
    /**
     * Month of the given time, kept before the calendar is rewound so that cells from neighbouring
     * months can be hidden.
     */
    private var month = -1
    init {
        calendar.timeInMillis = time
        month = calendar.get(Calendar.MONTH)
        // Example: with Monday first and the 1st on a Wednesday, the loop steps back two days, so
        // cell 0 is the Monday before.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
            if (sundayFirst) {
                while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1)

                }
            }else{
                while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
            }

    }

    /**
     * Six weeks of seven days always suffice: at most six leading days plus 31 days gives 37
     * cells.
     */
    override fun getCount(): Int = 42

    override fun getItem(position: Int): Any = position

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Each cell works on its own copy, as GridView may draw cells again and in any order.
        val calendar = (calendar.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, position) }
        return DayView(parent.context).apply {
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            dayFormat.timeZone = TimeZone.getDefault()
            val dayString = dayFormat.format(calendar.time)
            // Set the event state
            if (calendarDaySelected.contains(dayString)){
                setEventState(DayState.SELECTED_DAY)
            }else{
                if (datesWithInformation.any { it.contains(dayString) }){
                    setEventState(DayState.TRAINING_DAY)
                }else{
                    setEventState(DayState.FREE_DAY)
                }
            }
            val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
            label.text = day
            this.time = calendar.timeInMillis
            if (calendar[Calendar.MONTH] != month) {
                visibility = View.INVISIBLE
                isEnabled = false
            }
            setOnClickListener {
                listener.onDaySelected(dayString)
            }
        }
    }

}
