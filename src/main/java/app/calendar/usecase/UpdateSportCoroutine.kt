/*
 * Updates an existing calendar entry for a sport, sending the exercise's idExerciseDetail as the
 * entry id together with its idSport. It reports on activityRegistered, the same observable the
 * activity updates use, not on sportRegistered.
 */
package app.calendar.usecase

import androidx.lifecycle.viewModelScope
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.calendar.ParamsRegisterNewActivityOrSport
import com.zalnerix.common.entities.api.training.series.EditSerie
import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun RegisterActivityInCalendarViewModel.updateSport(
    exercise: Exercise,
    observation: String,
    serie: EditSerie
) {
    viewModelScope.launch {
        val updateSportResult = withContext(Dispatchers.IO) {
            // The serie's date, duration and distance pass through unchanged. No current-time
            // fallback is applied here, unlike in registerSport.
            calendarRepository.updateCalendarItem(
                ParamsRegisterNewActivityOrSport(
                    id = exercise.idExerciseDetail,
                    idSport = exercise.idSport,
                    observation = observation,
                    dateCompleted = serie.datePerformed,
                    duration = serie.duration,
                    distance = serie.distance
                )
            )
        }
        activityRegistered.value = updateSportResult is Result.Success
    }
}
