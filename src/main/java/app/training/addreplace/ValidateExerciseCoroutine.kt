/*
 * Sends one exercise for validation on the IO dispatcher and applies the session returned by that
 * same call, with no separate reload. On success the exercises list is cleared and rebuilt from
 * the new workoutSession, then the entry with the same idExerciseDetail is published through
 * updatedExercise. Every other outcome publishes null.
 */
package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext

class ValidateExerciseCoroutine(
    private val viewModel: WorkoutViewModel,
    private val exercise: Exercise
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            viewModel.trainingRepository.validateExercise(exercise)
        }
        // Only the rebuild and search are guarded, so an exception there sets updatedExercise to
        // null; the repository call sits outside the try, so its exceptions propagate.
        try {
            when (result) {
                is Result.Success -> {
                    viewModel.exercises.clear()
                    viewModel.workoutSession = result.data
                    viewModel.addSessionExercises()

                    // Take the refreshed copy of the validated exercise
                    var validated: Exercise? = null
                    // The first matching entry wins; if the rebuilt list lacks the id, null is
                    // published.
                    run loop@{
                        viewModel.exercises.forEach {
                            if (it.idExerciseDetail == exercise.idExerciseDetail) {
                                validated = it
                                return@loop
                            }
                        }
                    }
                    viewModel.updatedExercise.value = validated
                }
                else -> viewModel.updatedExercise.value = null
            }
        } catch (ex: Exception) {
            viewModel.updatedExercise.value = null
        }
    }
}
