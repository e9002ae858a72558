/*
 * Cancels one exercise on the server, then reloads that week and day's session workout. The
 * exercise is updated locally and posted to exerciseValidation only when both calls succeed. The
 * reloaded workout's data is never read; only whether the reload succeeded decides the outcome. A
 * failure at either step posts null.
 */
package app.calendar.usecase

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CancelExerciseCoroutine(private val viewModel: CalendarExerciseDetailsViewModel,
                              private val idWorkoutHeader: Int,
                              private val exercise: Exercise,
                              private val reason: Int,
                              private val numberWeek: Int,
                              private val numberDay: Int) {

    suspend operator fun invoke() {
        when (withContext(Dispatchers.IO) {
            viewModel.trainingRepository.cancelExercise(idWorkoutHeader, exercise.idExerciseDetail, reason)
        }) {
            is Result.Success -> {
                //When the exercise is canceled the workout of that week and day is reloaded
                when (withContext(Dispatchers.IO) { viewModel.trainingRepository.getSessionWorkout(numberWeek, numberDay) }) {
                    is Result.Success -> {
                        // Changes the caller's exercise object in place, so any other holder of
                        // the same instance sees the validation cleared and the cancellation
                        // stamped.
                        exercise.dateValidation = null
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                        // Setting UTC makes the literal Z in the pattern true. Without it, the
                        // device's local time would be written with a Z suffix that claims UTC.
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val date = simpleDateFormat.format(Date())
                        exercise.dateCancelation = date
                        // Reset so the cancelled exercise no longer shows as done, which matches
                        // the cleared validation date.
                        exercise.isCompleted = false
                        viewModel.exerciseValidation.value = exercise
                    }
                    else -> viewModel.exerciseValidation.value = null
                }
            }
            else -> viewModel.exerciseValidation.value = null
        }

    }
}
