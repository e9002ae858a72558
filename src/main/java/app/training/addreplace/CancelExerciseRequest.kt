/*
 * Cancels one exercise of a workout with a reason code through the training repository and reports
 * the outcome in the view model's success flag.
 */
package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelExerciseRequest(
    private val viewModel: WorkoutDetailsViewModel,
    private val idWorkoutHeader: Int,
    private val idExerciseDetail: Long,
    private val reason: Int
) {
    suspend fun execute() {
        when (withContext(Dispatchers.IO) {
            viewModel.trainingRepository.cancelExercise(idWorkoutHeader, idExerciseDetail, reason)
        }) {
            is Result.Success -> {
                viewModel.success.value = true
            }
            else -> {
                viewModel.success.value = false
            }
        }
    }
}
