/*
 * Finishes a workout through the training repository, optionally sending a list of exercises to
 * mark as validated. It publishes the repository's integer result in the view model's
 * finishResult, or -1 on failure. Building the list and the repository call both run on the IO
 * dispatcher.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.ValidateWorkout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FinishWorkoutJob(
    private val workoutViewModel: WorkoutViewModel,
    private val validateCompleted: Boolean,
    private val satisfactionId: Int
) {
    suspend fun execute() {
        when (val result = withContext(Dispatchers.IO) {
            val exercisesToSend: MutableList<ValidateWorkout> = ArrayList()
            // When validateCompleted is false the list stays empty, so finishWorkout is sent no
            // exercises to validate.
            if (validateCompleted) {
                // Every exercise except those completed with both a validation and a cancellation date
                for (exercise in workoutViewModel.exercises) {
                    if (!(exercise.isCompleted
                            && !exercise.dateValidation.isNullOrEmpty()
                            && !exercise.dateCancelation.isNullOrEmpty())) {
                        exercisesToSend.add(ValidateWorkout(exercise.idExerciseDetail, true))
                    }
                }
            }
            workoutViewModel.trainingRepository.finishWorkout(exercisesToSend, satisfactionId)
        }) {
            is Result.Success -> {
                workoutViewModel.finishResult.value = result.data
            }
            is Result.Failure -> {
                // -1 is the failure value observers of finishResult receive.
                workoutViewModel.finishResult.value = -1
            }
        }
    }
}
