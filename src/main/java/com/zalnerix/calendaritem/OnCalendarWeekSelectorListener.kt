package com.zalnerix.calendaritem

/** A day picked in a [CalendarWeekSelector], as yyyy-MM-dd'T'00:00:00. */
interface OnCalendarWeekSelectorListener {
    fun onCalendarWeekSelected(date: String)
}
