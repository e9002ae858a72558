package modules.main.booking.presenter

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.booking.Schedule
import data.repository.booking.BookingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The day's schedules of the timetable, the selected one, and booking or cancelling a class. */
class BookingPresenter(private val repository: BookingRepository) : ViewModel() {

    val schedules = ObservableValue<List<Schedule>>()
    val selected = ObservableValue<Int>()

    fun load(day: String) {
        viewModelScope.launch { schedules.value = withContext(Dispatchers.IO) { repository.getSchedules(day) }.data() }
    }

    fun onScheduleSelected(schedule: Schedule, position: Int, view: View?) {
        selected.value = position
    }

    /** Books the schedule, or cancels it when booked; the row then shows what the server holds. */
    fun onScheduleAction(schedule: Schedule, position: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                if (schedule.isBooked) repository.cancel(schedule) else repository.book(schedule)
            }
            schedules.value = schedules.value.orEmpty().toMutableList().apply { set(position, result.data()) }
        }
    }

    private fun <T> Result<T>.data(): T = when (this) {
        is Result.Success -> data
        is Result.Failure -> data
    }
}
