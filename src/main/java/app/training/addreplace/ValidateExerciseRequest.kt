/*
 * Validates one exercise through the training repository on the IO dispatcher. It then sets the
 * view model's success flag back on the caller's context: true for Result.Success, false for any
 * other result.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateExerciseRequest(
    private val viewModel: WorkoutDetailsViewModel,
    private val exercise: Exercise
) {
    suspend fun execute() {
        when (withContext(Dispatchers.IO) { viewModel.trainingRepository.validateExercise(exercise) }) {
            is Result.Success -> {
                viewModel.success.value = true
            }
            else -> {
                viewModel.success.value = false
            }
        }
    }
}
