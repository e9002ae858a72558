/*
 * Loads one month of workouts from the calendar repository and then, on request, turns one day of
 * that month into a list of CalendarLogs for display. loadWorkoutsCalendar works out the first and
 * last second of the month, formats them as UTC strings and fetches on Dispatchers.IO. On success
 * it stores the result both in workoutsCalendar and in workoutsLiveData. searchCalendarLogsInDay
 * reads only the stored workoutsCalendar, so it returns an empty list until a load has succeeded.
 * It posts the day together with its logs to logsLiveData.
 */
package app.calendar.usecase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ObservableValue
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import app.core.result.Result
import app.ui.alert.CalendarLogs
import app.ui.alert.LogType
import com.zalnerix.common.entities.api.training.calendar.WorkoutsCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CalendarViewModel(val settingsRepository: SettingsRepository,
                        private val calendarRepository: CalendarRepository): ViewModel() {

    /**
     * Last calendar fetched with success and the only source that searchCalendarLogsInDay scans. A
     * failed load leaves it unchanged.
     */
    var workoutsCalendar: WorkoutsCalendar? = null
    val workoutsLiveData : MutableLiveData<WorkoutsCalendar?> = MutableLiveData()

    /**
     * Pairs the searched day string with the logs found for it, so an observer can tell which day
     * a list belongs to, even when the list is empty.
     */
    val logsLiveData : ObservableValue<Pair<String, ArrayList<CalendarLogs>>> = ObservableValue()

    /**
     * Only the year and month of calendar are used; the day and the time are overwritten on a
     * copy.
     */
    fun loadWorkoutsCalendar(calendar: Calendar){
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO){

                lateinit var startDate: String
                lateinit var endDate: String

                // Range from the first day of the month at 00:00:00 to its last day at 23:59:59
                run {
                    // A copy keeps the caller's Calendar unchanged. getInstance uses the default
                    // time zone, so the boundaries are local midnight and 23:59:59 that are then
                    // written in UTC: in a UTC+2 zone, local midnight on the 1st becomes 22:00:00
                    // of the previous day.
                    val calendarCopy = Calendar.getInstance()
                    calendarCopy.time = calendar.time
                    calendarCopy.set(Calendar.DAY_OF_MONTH, 1)
                    calendarCopy.set(Calendar.HOUR_OF_DAY, 0)
                    calendarCopy.set(Calendar.MINUTE, 0)
                    calendarCopy.set(Calendar.SECOND, 0)
                    val fromDate = calendarCopy.time
                    // The 'Z' in the pattern is literal text, so the formatter's zone has to be
                    // UTC for the suffix to match the printed time.
                    val timeZone = TimeZone.getTimeZone("UTC")
                    val fromSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    fromSimpleDateFormat.timeZone = timeZone
                    startDate = fromSimpleDateFormat.format(fromDate)

                    // Runs after DAY_OF_MONTH was set to 1, so getActualMaximum measures the same
                    // month: 31 for January, 28 or 29 for February.
                    calendarCopy.set(Calendar.DAY_OF_MONTH, calendarCopy.getActualMaximum(Calendar.DAY_OF_MONTH))
                    calendarCopy.set(Calendar.HOUR_OF_DAY, 23)
                    calendarCopy.set(Calendar.MINUTE, 59)
                    calendarCopy.set(Calendar.SECOND, 59)
                    val toDate = calendarCopy.time
                    val toSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                    toSimpleDateFormat.timeZone = timeZone
                    endDate = toSimpleDateFormat.format(toDate)
                }

                // Both lateinit strings are assigned inside run above, so reading them here does
                // not throw.
                calendarRepository.fetchWorkoutsCalendar(
                    dateFrom = startDate,
                    dateTo = endDate)
            }
            // Back on viewModelScope's main dispatcher, so LiveData.value can be set directly.
            when(result){
                is Result.Success -> {
                    this@CalendarViewModel.workoutsCalendar = result.data
                    workoutsLiveData.value = result.data
                }
                is Result.Failure -> {
                    // Observers get null on failure, while the cached workoutsCalendar keeps its
                    // previous value.
                    workoutsLiveData.value = null
                }
            }
        }
    }

    /**
     * day is matched by substring containment against stored date strings, so it must appear
     * verbatim within them, for example as the year-month-day part of a full timestamp.
     */
    fun searchCalendarLogsInDay(day: String) {
        // Filtering runs on Dispatchers.Default, and the result is assigned back on the Main
        // dispatcher after await.
        CoroutineScope(Dispatchers.Main).launch {
            val dayLogs = async(Dispatchers.Default){
                val logs = ArrayList<CalendarLogs>()

                // A local val gives a stable reference for the whole scan and allows the null
                // smart cast.
                val calendar = workoutsCalendar
                if (calendar != null) {
                    // Quick check against datesWithInformation before walking every workout. If
                    // the day is absent, an empty list is posted.
                    val dateExists = calendar.datesWithInformation.any {
                        it.contains(day)
                    }

                    if (dateExists) {
                        calendar.workouts.forEach{ workout ->
                            workout.sessions.forEach{ workoutSession ->
                                val dateCompletedExists =
                                    workoutSession.dateCompleted.contains(day)
                                // Sessions not completed on this day add no log.
                                if(dateCompletedExists){
                                    // An idWorkoutHeader of -1 gives one log for each mainPart
                                    // exercise. Any other value gives a single SESSIONS log for
                                    // the whole session.
                                    if(workoutSession.idWorkoutHeader == -1){
                                        workoutSession.mainPart.forEach { exercise ->
                                            val logTypeExercise: LogType
                                            // idTypeWorkout 13 maps to SPORT, 5 to 7 inclusive to
                                            // EXERCISE, and every other value to ACTIVITY_CENTER.
                                            // For example, 6 yields EXERCISE and 8 yields
                                            // ACTIVITY_CENTER.
                                            when (exercise.idTypeWorkout) {
                                                13 -> {
                                                    logTypeExercise = LogType.SPORT
                                                    val log =
                                                        CalendarLogs(
                                                            type = logTypeExercise,
                                                            title = exercise.exercise,
                                                            exercise = exercise

                                                        )
                                                    logs.add(log)
                                                }
                                                in 5..7 -> {
                                                    //add EXERCISE LOG
                                                    logTypeExercise = LogType.EXERCISE
                                                    val log =
                                                        CalendarLogs(
                                                            type = logTypeExercise,
                                                            title = exercise.exercise,
                                                            exercise = exercise
                                                        )
                                                    logs.add(log)
                                                }
                                                else -> {
                                                    //add ACTIVITY_CENTER LOG
                                                    logTypeExercise = LogType.ACTIVITY_CENTER
                                                    val log =
                                                        CalendarLogs(
                                                            type = logTypeExercise,
                                                            title = exercise.exercise,
                                                            exercise = exercise
                                                        )
                                                    logs.add(log)
                                                }
                                            }
                                        }
                                    }else{
                                        //add SESSIONS LOG
                                        val title =
                                            if (workout.objetiveDescription.isEmpty()) workout.objetive
                                            else workout.objetiveDescription
                                        // The title falls back to workout.objetive when
                                        // objetiveDescription is empty.
                                        val log = CalendarLogs(
                                            type = LogType.SESSIONS,
                                            title = title,
                                            session = workoutSession,
                                            urlSession = workout.urlImageGoalBackground,
                                            urlSessionBackground = workout.imageGoalBackground,
                                        )
                                        logs.add(log)
                                    }
                                }
                            }
                        }
                    }
                }

                // Empty when nothing is cached, the day is absent, or no session matched.
                logs
            }.await()

            logsLiveData.value = Pair(day, dayLogs)
        }

    }
}
