/*
 * Keeps the first day of the shown week in weekStart and the chosen day in selected, and rebuilds
 * the seven day views from them on every change. initCalendarWeekSelectorView sets both and should
 * come after the letter and month lists are set, since drawWeek reads them. The arrows shift
 * weekStart by seven days, and a day tap redraws the week and reports that date as a string.
 */
package com.zalnerix.calendaritem

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.proyecto.fitship.R
import com.zalnerix.calendaritem.model.CalendarDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * One week of days (weekday letter and day number) under its month and year, with arrows to the
 * weeks before and after. Tapping a day selects it and tells the listener.
 */
class CalendarWeekSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: OnCalendarWeekSelectorListener? = null
    private var letterDays = ArrayList<String>()
    private var monthsName = ArrayList<String>()
    /**
     * Changed in place by every init and arrow tap; drawWeek works on a clone, so weekStart stays
     * on the week's first day.
     */
    private val weekStart = Calendar.getInstance()
    private var selected: Date? = null
    private val title: TextView
    private val days: LinearLayout

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_calendar_week_selector, this)
        title = findViewById(R.id.tv_calendar_week_title)
        days = findViewById(R.id.layout_calendar_week_days)
        findViewById<TextView>(R.id.tv_calendar_week_previous).setOnClickListener { moveWeek(-1) }
        findViewById<TextView>(R.id.tv_calendar_week_next).setOnClickListener { moveWeek(1) }
    }

    fun setCalendarWeekSelectorListener(listener: OnCalendarWeekSelectorListener) {
        this.listener = listener
    }

    /** Monday to Sunday. */
    fun setArrayLetterDays(letterDays: ArrayList<String>) {
        this.letterDays = letterDays
    }

    fun setArrayMonthsName(monthsName: ArrayList<String>) {
        this.monthsName = monthsName
    }

    /** Shows the week of [date], starting on [firstWeekDay], with [date] selected. */
    fun initCalendarWeekSelectorView(date: Date, firstWeekDay: CalendarDate) {
        selected = date
        weekStart.firstDayOfWeek = firstWeekDay.calendarDay
        weekStart.time = date
        weekStart.set(Calendar.DAY_OF_WEEK, firstWeekDay.calendarDay)
        // If setting the weekday lands after date, stepping back seven days brings date inside the
        // shown week.
        if (weekStart.time.after(date)) weekStart.add(Calendar.DAY_OF_MONTH, -7)
        drawWeek()
    }

    private fun moveWeek(weeks: Int) {
        weekStart.add(Calendar.DAY_OF_MONTH, 7 * weeks)
        drawWeek()
    }

    private fun drawWeek() {
        // The title uses the month of the week's first day. Calendar.MONTH starts at 0, so
        // monthsName is indexed from 0, and a missing entry shows as empty.
        title.text = "${monthsName.getOrElse(weekStart.get(Calendar.MONTH)) { "" }} ${weekStart.get(Calendar.YEAR)}"
        days.removeAllViews()
        val day = weekStart.clone() as Calendar
        val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        repeat(7) {
            val date = day.time
            // Comparing formatted day strings matches the selected day whatever its time of day.
            val isSelected = selected?.let { dayFormat.format(it) == dayFormat.format(date) } == true
            days.addView(TextView(context).apply {
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                gravity = Gravity.CENTER
                // (DAY_OF_WEEK + 5) % 7 maps Calendar's Sunday 1 to Saturday 7 onto Monday 0 to
                // Sunday 6: Monday 2 gives 0 and Sunday 1 gives 6, which matches letterDays
                // ordered Monday to Sunday.
                text = "${letterDays.getOrElse((day.get(Calendar.DAY_OF_WEEK) + 5) % 7) { "" }}\n${day.get(Calendar.DAY_OF_MONTH)}"
                setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener {
                    selected = date
                    drawWeek()
                    // The date is reported at midnight, in the yyyy-MM-dd'T'00:00:00 form, after
                    // the redraw has bolded the new day.
                    listener?.onCalendarWeekSelected(dayFormat.format(date) + "T00:00:00")
                }
            })
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}
