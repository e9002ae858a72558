/*
 * Records activities and sports in the calendar and reports each outcome as a Boolean observable.
 * Every register call builds ParamsRegisterNewActivityOrSport and sends it through
 * calendarRepository on Dispatchers.IO. Back in viewModelScope, it sets sportRegistered to whether
 * the result was Result.Success. The single-item forms take duration, distance and date from an
 * optional serie, with fallbacks, while the list forms share registerAll.
 */
package app.calendar.usecase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.api.training.calendar.ParamsRegisterNewActivityOrSport
import com.zalnerix.common.entities.api.training.series.EditSerie
import app.util.DateFormatter
import app.util.ObservableValue
import app.core.result.Result
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterActivityInCalendarViewModel(
    val settingsRepository: SettingsRepository,
    val calendarRepository: CalendarRepository
) : ViewModel() {

    /**
     * Set by every register call, in both the single and the list forms. It is true only when the
     * repository returned Result.Success.
     */
    val sportRegistered = ObservableValue<Boolean>()
    /**
     * Written only by the update extension functions, never by the register calls here.
     */
    val activityRegistered = ObservableValue<Boolean>()
    val exerciseObservation = ObservableValue<String>()

    fun registerActivity(
        activity: Activity,
        serie: EditSerie? = null,
        observation: String = "",
        dateTime: Long = -1L
    ) {
        viewModelScope.launch {
            val registerActivityResult = withContext(Dispatchers.IO) {
                val idActivity = activity.id
                // With no serie, duration and distance are both sent as 0.
                val duration = serie?.duration ?: 0
                val distance = serie?.distance ?: 0
                // Without a date on the serie, use the given time or else the current UTC time
                val datePerformed: String = serie?.datePerformed ?: if (dateTime > 0L) {
                    // Any dateTime of 0 or below skips this branch, including the default -1. For
                    // example, dateTime = 0 still yields the current time.
                    DateFormatter.formatMillis(dateTime)
                } else {
                    // A new formatter is built on each call, so no SimpleDateFormat instance is
                    // shared across concurrent IO work. The pattern has no milliseconds and writes
                    // Z as a literal, which matches only because the next line forces the zone to
                    // UTC.
                    val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    utc.timeZone = TimeZone.getTimeZone("UTC")
                    utc.format(Date())
                }
                calendarRepository.registerActivity(
                    ParamsRegisterNewActivityOrSport(
                        idActivity = idActivity,
                        idSport = null,
                        observation = observation,
                        dateCompleted = datePerformed,
                        duration = duration,
                        distance = distance
                    )
                )
            }
            // Runs after withContext returns, so the observable is written from viewModelScope's
            // dispatcher, not the IO thread. Any result other than Result.Success reports false.
            sportRegistered.value = registerActivityResult is Result.Success
        }
    }

    fun registerSport(
        sport: Sport,
        serie: EditSerie? = null,
        observation: String = "",
        dateTime: Long = -1L
    ) {
        viewModelScope.launch {
            val registerSportResult = withContext(Dispatchers.IO) {
                val idSport = sport.id
                val duration = serie?.duration ?: 0
                val distance = serie?.distance ?: 0
                // Without a date on the serie, use the given time or else the current UTC time
                val datePerformed = serie?.datePerformed ?: if (dateTime > 0L) {
                    DateFormatter.formatMillis(dateTime)
                } else {
                    val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    utc.timeZone = TimeZone.getTimeZone("UTC")
                    utc.format(Date())
                }
                // Unlike registerActivity, this passes only idSport and gives no idActivity.
                calendarRepository.registerSport(
                    ParamsRegisterNewActivityOrSport(
                        idSport = idSport,
                        observation = observation,
                        dateCompleted = datePerformed,
                        duration = duration,
                        distance = distance
                    )
                )
            }
            sportRegistered.value = registerSportResult is Result.Success
        }
    }

    /** Logs each activity for the day; one report on sportRegistered, true when all were stored. */
    fun registerActivity(activities: List<Activity>, timeInMillis: Long) = registerAll(activities.map { activity ->
        { calendarRepository.registerActivity(ParamsRegisterNewActivityOrSport(idActivity = activity.id, dateCompleted = DateFormatter.formatMillis(timeInMillis))) }
    })

    /**
     * Same as the list form of registerActivity, with sport ids instead of activity ids. Every
     * item gets the same date from timeInMillis.
     */
    fun registerSport(sports: List<Sport>, timeInMillis: Long) = registerAll(sports.map { sport ->
        { calendarRepository.registerSport(ParamsRegisterNewActivityOrSport(idSport = sport.id, dateCompleted = DateFormatter.formatMillis(timeInMillis))) }
    })

    /**
     * Runs the calls one after another on IO. all() stops at the first non-Success, so later items
     * are never sent: with three calls where the second fails, the third is skipped and false is
     * reported. An empty list reports true without any repository call.
     */
    private fun registerAll(calls: List<() -> Result<Unit>>) {
        viewModelScope.launch {
            sportRegistered.value = withContext(Dispatchers.IO) { calls.all { it() is Result.Success } }
        }
    }

    /** Loads the logged [exercise]'s observation into exerciseObservation. */
    fun getWorkoutObservers(exercise: Exercise) {
        viewModelScope.launch { ExerciseObservationsCoroutine(this@RegisterActivityInCalendarViewModel, exercise).run() }
    }
}
