package data.source.training

import com.zalnerix.common.entities.api.training.calendar.ObservationsData
import com.zalnerix.common.entities.api.training.calendar.ParamsRegisterNewActivityOrSport
import com.zalnerix.common.entities.api.training.calendar.RegisterActivityOrSportResponse
import com.zalnerix.common.entities.api.training.calendar.WorkoutsCalendar
import data.repository.ApiClient

/** The member's training calendar on the server. */
class CacheDataSource(private val apiClient: ApiClient) {

    fun fetchWorkoutsCalendar(dateFrom: String, dateTo: String): WorkoutsCalendar =
        apiClient.get("calendar/workouts?dateFrom=$dateFrom&dateTo=$dateTo", WorkoutsCalendar::class.java)

    fun fetchExerciseObservations(idExerciseDetail: Long): ObservationsData =
        apiClient.get("calendar/exercises/$idExerciseDetail/observations", ObservationsData::class.java)

    /** Logs a centre class ("activity") or a sport ("sport") for a day. */
    fun registerLog(kind: String, params: ParamsRegisterNewActivityOrSport): RegisterActivityOrSportResponse =
        apiClient.send("POST", "calendar/logs/$kind", params, RegisterActivityOrSportResponse::class.java)

    /** Changes a logged item (params.id) in place. */
    fun updateLog(params: ParamsRegisterNewActivityOrSport): RegisterActivityOrSportResponse =
        apiClient.send("PUT", "calendar/logs/${params.id}", params, RegisterActivityOrSportResponse::class.java)
}
