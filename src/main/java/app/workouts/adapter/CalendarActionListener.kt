/*
 * Receives the calendar screen's add, log, exercise and month-change events, plus day taps
 * inherited from DaySelectionListener.
 */
package app.workouts.adapter

import app.ui.alert.CalendarLogs
import com.zalnerix.common.entities.api.training.Exercise

interface CalendarActionListener:DaySelectionListener {
    fun onAddClicked()
    fun onLogClicked(calendarLog: CalendarLogs)
    fun onExerciseClicked(exercise: Exercise)
    fun onMonthChanged(timeInMillis:Long)
}
