/*
 * Updates an existing calendar entry for an activity, taking the entry id and activity id from the
 * exercise and the date, duration and distance from the serie. It sets activityRegistered to true
 * only on Result.Success.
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

internal fun RegisterActivityInCalendarViewModel.updateActivity(
    exercise: Exercise,
    observation: String,
    serie: EditSerie
) {
    viewModelScope.launch {
        val updateActivityResult = withContext(Dispatchers.IO) {
            // idExerciseDetail identifies the entry being replaced. Unlike the register path, no
            // fallback date or zero duration is applied, so the serie's values are sent as they
            // are.
            calendarRepository.updateCalendarItem(
                ParamsRegisterNewActivityOrSport(
                    id = exercise.idExerciseDetail,
                    idActivity = exercise.idActivity,
                    observation = observation,
                    dateCompleted = serie.datePerformed,
                    duration = serie.duration,
                    distance = serie.distance
                )
            )
        }
        activityRegistered.value = updateActivityResult is Result.Success
    }
}
