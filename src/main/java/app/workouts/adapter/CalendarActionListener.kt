package app.workouts.adapter

import app.ui.alert.CalendarLog
import com.zalnerix.common.entities.api.training.Exercise

interface CalendarActionListener:DaySelectionListener {
    fun onAddClicked()
    fun onLogClicked(calendarLog: CalendarLog)
    fun onExerciseClicked(exercise: Exercise)
    fun onMonthChanged(time:Long)
}
