package data.repository.booking

import app.core.result.Result
import com.google.gson.reflect.TypeToken
import com.zalnerix.common.entities.api.booking.Schedule
import data.repository.ApiClient
import data.repository.resultOf

/** The centre's timetable and the member's class bookings. Blocking; the hub reports each outcome too. */
class BookingRepository(private val apiClient: ApiClient) {

    /** The schedules of [day] (yyyy-MM-dd); a failure carries none. */
    fun getSchedules(day: String): Result<List<Schedule>> = resultOf(emptyList()) {
        apiClient.get("timetable/schedules?date=$day", object : TypeToken<List<Schedule>>() {}.type)
    }

    /** Books [schedule]; the answer is the schedule as the server now holds it, a failure carries it unchanged. */
    fun book(schedule: Schedule): Result<Schedule> = resultOf(schedule) {
        apiClient.send("POST", "timetable/schedules/${schedule.id}/booking", null, Schedule::class.java)
    }

    fun cancel(schedule: Schedule): Result<Schedule> = resultOf(schedule) {
        apiClient.send("DELETE", "timetable/schedules/${schedule.id}/booking", null, Schedule::class.java)
    }
}
