/*
 * Callbacks a host implements to receive a chosen time, exercise or calendar log.
 */
package app.calendar.state

import app.ui.alert.CalendarLogs
import com.zalnerix.common.entities.api.training.Exercise

interface CalendarActions {
    fun onTimeSelected(timeInMillis: Long)
    fun onExerciseSelected(exercise: Exercise)
    fun onLogSelected(calendarLog: CalendarLogs)
}
