/*
 * Binds the month calendar row: a week selector header, a row of weekday letters, a 42-cell
 * MonthGridAdapter grid and a date caption. The Calendar it gets is the same instance
 * WorkoutsCalendarAdapter holds. The selector callbacks move that instance and report its new time
 * through onMonthChanged, and bind reads it to rebuild the grid.
 */
package app.workouts.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.calendaritem.WeekSelector
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CalendarViewHolder(
    view: View,
    private val calendar: Calendar,
    private val sundayFirst: Boolean,
    private val datesWithInformation: ArrayList<String>,
    private val listener: CalendarActionListener
) : RecyclerView.ViewHolder(view) {

    private val weekSelector =  view.findViewById<WeekSelector>(R.id.week_selector_my_activity)
    private val dayLettersFrame =  view.findViewById<FrameLayout>(R.id.frame_letters_day)
    private val inflater = LayoutInflater.from(view.context)
    private val calendarGrid = view.findViewById<GridView>(R.id.calendar_my_activity)
    private val dateText = view.findViewById<TextView>(R.id.tv_date_text)
    private val dateSymbols = DateFormatSymbols.getInstance()
    private var monthAdapter: MonthGridAdapter? = null

    init {
        // Each callback shows the selector's progress first. Bind hides it again, so it stays
        // visible until this holder is bound anew.
        weekSelector.setWeekSelectorListener(object : WeekSelector.WeekSelectorListener {
            override fun onPreviousWeek() {
                weekSelector.showProgress()
                // onPreviousWeek and onNextWeek both move the calendar a whole month back or
                // forward.
                calendar.add(Calendar.MONTH, -1)
                listener.onMonthChanged(calendar.timeInMillis)
            }

            override fun onNextWeek() {
                weekSelector.showProgress()
                calendar.add(Calendar.MONTH, 1)
                listener.onMonthChanged(calendar.timeInMillis)
            }

            override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                weekSelector.showProgress()
                // The picked date replaces year, month and day. DatePicker months are zero-based
                // like Calendar.MONTH.
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)
                listener.onMonthChanged(calendar.timeInMillis)
            }
        })
    }

    fun bind(){
        weekSelector.progressBar.visibility = View.INVISIBLE
        // Old letters are removed first so that repeated binds do not stack header rows;
        // sundayFirst picks the imperial layout.
        dayLettersFrame.removeAllViews()
        dayLettersFrame.addView(if (sundayFirst)
            inflater.inflate(R.layout.item_unit_day_of_week_imperial, null, false)
        else inflater.inflate(R.layout.item_unit_day_of_week, null, false))
        weekSelector.calendar.timeInMillis = calendar.timeInMillis
        weekSelector.updateDateText()
        val time = calendar.time
        // The grid marks the cell whose yyyy-MM-dd string matches this day as selected.
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        dayFormat.timeZone = TimeZone.getDefault()
        monthAdapter = MonthGridAdapter(calendar.timeInMillis, dayFormat.format(time), sundayFirst, datesWithInformation, listener)
        calendarGrid.adapter = monthAdapter
        // Day 5 becomes "05", so the caption reads like "05 <month> | <year>" with the month name
        // from the default locale, capitalized.
        var day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        if (day.toInt() < 10){
            day = "0$day"
        }
        dateText.text = String.format("%s %s | %d",
            day,
            dateSymbols.months[calendar.get(Calendar.MONTH)].capitalize(Locale.getDefault()),
            calendar.get(Calendar.YEAR))
    }
}
