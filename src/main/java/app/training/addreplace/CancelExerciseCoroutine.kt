package app.training.addreplace

import app.common.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext

class CancelExerciseCoroutine(
    private val viewModel: WorkoutViewModel,
    private val workoutId: Int,
    private val exerciseDetailId: Long,
    private val partWorkoutId: Int,
    private val weekNumber: Int,
    private val dayNumber: Int
) {
    suspend operator fun invoke() {
        val result = withContext(m0.a.m0.b) {
            viewModel.trainingRepository.cancelExercise(
                workoutId,
                exerciseDetailId,
                partWorkoutId
            )
        }

        // A failed cancel stops here. The session is not reloaded, and cancelledExercise receives
        // null.
        if (result !is Result.Success) {
            viewModel.cancelledExercise.j(null)
            return
        }

        val updateData = withContext(m0.a.m0.b) {
            viewModel.trainingRepository.getWorkoutSession(
                weekNumber,
                dayNumber
            )
        }

        when (updateData) {
            is Result.Success -> {
                // The list is emptied before the reloaded session is set, so addSessionExercises
                // starts from nothing.
                viewModel.exercises.clear()
                viewModel.workoutSession = updateData.value
                viewModel.addSessionExercises()

                // Take the refreshed copy of the cancelled exercise
                var exercise: Exercise? = null
                // Stops at the first match on exerciseDetailId. If the reloaded session lacks it,
                // null is passed on.
                run loop@{
                    viewModel.exercises.forEach {
                        if (it.idExerciseDetail == exerciseDetailId) {
                            exercise = it
                            return@loop
                        }
                    }
                }
                viewModel.cancelledExercise.j(exercise)
            }

            else -> viewModel.cancelledExercise.j(null)
        }
    }
}
