/*
 * Calls CacheDataSource directly and turns any exception into Result.Failure, carrying an empty
 * WorkoutsCalendar, an empty string or Unit. registerActivity and registerSport differ only in the
 * kind string given to registerLog; edits go through updateLog instead.
 */
package data.repository.training

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.training.calendar.ParamsRegisterNewActivityOrSport
import com.zalnerix.common.entities.api.training.calendar.WorkoutsCalendar
import data.repository.ApiClient
import data.source.training.CacheDataSource

/** The member's training calendar: blocking calls that report their outcome as a [Result]. */
class CalendarRepository(
    context: Context,
    apiClient: ApiClient,
    private val dataSource: CacheDataSource
) {

    /**
     * dateFrom and dateTo are passed through unchecked.
     */
    fun fetchWorkoutsCalendar(dateFrom: String, dateTo: String): Result<WorkoutsCalendar> = try {
        Result.Success(dataSource.fetchWorkoutsCalendar(dateFrom, dateTo))
    } catch (e: Exception) {
        Result.Failure(e, WorkoutsCalendar())
    }

    fun fetchExerciseObservations(idExerciseDetail: Long): Result<String> = try {
        // Only the observation text of the fetched record is kept.
        Result.Success(dataSource.fetchExerciseObservations(idExerciseDetail).observation)
    } catch (e: Exception) {
        // A failure carries an empty string, so the data alone cannot tell a failure from an
        // exercise with no observation.
        Result.Failure(e, "")
    }

    /**
     * Passes the kind "activity"; registerSport passes "sport".
     */
    fun registerActivity(params: ParamsRegisterNewActivityOrSport): Result<Unit> = register("activity", params)

    fun registerSport(params: ParamsRegisterNewActivityOrSport): Result<Unit> = register("sport", params)

    /**
     * Changes an existing log rather than adding one.
     */
    fun updateCalendarItem(params: ParamsRegisterNewActivityOrSport): Result<Unit> = try {
        dataSource.updateLog(params)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Failure(e, Unit)
    }

    /**
     * Shared by both register methods, so a new kind of log needs only another one-line caller.
     */
    private fun register(kind: String, params: ParamsRegisterNewActivityOrSport): Result<Unit> = try {
        dataSource.registerLog(kind, params)
        Result.Success(Unit)
    } catch (e: Exception) {
        Result.Failure(e, Unit)
    }
}
