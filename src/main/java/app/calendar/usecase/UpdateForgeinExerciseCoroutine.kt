/*
 * Updates an existing calendar entry keyed by the exercise's idExerciseDetail, making the
 * repository call on Dispatchers.IO and then reporting the outcome on activityRegistered.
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

/**
 * Same update as updateActivity, except the exercise's idExercise is sent
 * instead of an activity id. Date, duration and distance come straight from the serie.
 */
internal fun RegisterActivityInCalendarViewModel.updateForgeinExercise(
    exercise: Exercise,
    observation: String,
    serie: EditSerie
) {
    viewModelScope.launch {
        val updateActivityResult = withContext(Dispatchers.IO) {
            // No idActivity or idSport is passed here, only idExercise alongside the entry id.
            calendarRepository.updateCalendarItem(
                ParamsRegisterNewActivityOrSport(
                    id = exercise.idExerciseDetail,
                    idExercise = exercise.idExercise,
                    observation = observation,
                    dateCompleted = serie.datePerformed,
                    duration = serie.duration,
                    distance = serie.distance
                )
            )
        }
        // Set back in viewModelScope after the IO call. Any result other than Result.Success
        // reports false.
        activityRegistered.value = updateActivityResult is Result.Success
    }
}
