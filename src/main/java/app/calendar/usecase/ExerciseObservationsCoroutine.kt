/*
 * Fetches the observations for one exercise by its idExerciseDetail through a
 * RegisterActivityInCalendarViewModel's repository, with the call moved to Dispatchers.IO. The
 * result is written to the view model's exerciseObservation on the caller's dispatcher after
 * withContext returns, so run must be called from a coroutine.
 */
package app.calendar.usecase

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExerciseObservationsCoroutine(
    private val viewModel: RegisterActivityInCalendarViewModel,
    private val exercise: Exercise
) {

    /**
     * A successful result's data goes to exerciseObservation. Any other result sets it to null.
     */
    suspend fun run(){
        val response = withContext(Dispatchers.IO){
            viewModel.calendarRepository.fetchExerciseObservations(exercise.idExerciseDetail)
        }
        when(response){
            is Result.Success -> viewModel.exerciseObservation.value = response.data
            else -> viewModel.exerciseObservation.value = null
        }
    }
}
