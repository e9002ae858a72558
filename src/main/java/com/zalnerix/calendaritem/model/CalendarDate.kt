package com.zalnerix.calendaritem.model

import java.util.Calendar

/** The day a week starts on. */
enum class CalendarDate(val calendarDay: Int) { MONDAY(Calendar.MONDAY), SUNDAY(Calendar.SUNDAY) }
