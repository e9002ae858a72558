/*
 * Cancels one exercise of a workout with a not-done reason, then reloads the session for the given
 * week and day and publishes the refreshed copy of that exercise. Both repository calls run on the
 * IO dispatcher, while the writes to the viewModel happen back on the caller's context. The
 * exercises list is cleared and rebuilt through addSessionExercises before the lookup by
 * idExerciseDetail, so the search sees only the reloaded session. A failed reload also leaves
 * updatedExercise null.
 */
package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext

class CancelExerciseCoroutine(
    private val viewModel: WorkoutViewModel,
    private val workoutId: Int,
    private val exerciseDetailId: Long,
    private val notDoneReason: Int,
    private val weekNumber: Int,
    private val dayNumber: Int
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            viewModel.trainingRepository.cancelExercise(
                workoutId,
                exerciseDetailId,
                notDoneReason
            )
        }

        // A failed cancel stops here. The session is not reloaded, and updatedExercise receives
        // null.
        if (result !is Result.Success) {
            viewModel.updatedExercise.value = null
            return
        }

        val updateData = withContext(Dispatchers.IO) {
            viewModel.trainingRepository.getSessionWorkout(
                weekNumber,
                dayNumber
            )
        }

        when (updateData) {
            is Result.Success -> {
                // The list is emptied before workoutSession is replaced and addSessionExercises
                // runs, in that order, so it is rebuilt from the reloaded session alone.
                viewModel.exercises.clear()
                viewModel.workoutSession = updateData.data
                viewModel.addSessionExercises()

                // Take the refreshed copy of the cancelled exercise
                var exercise: Exercise? = null
                // return@loop leaves the run block at the first match; if no exercise has the id,
                // updatedExercise gets null even though both calls succeeded.
                run loop@{
                    viewModel.exercises.forEach {
                        if (it.idExerciseDetail == exerciseDetailId) {
                            exercise = it
                            return@loop
                        }
                    }
                }
                viewModel.updatedExercise.value = exercise
            }

            else -> viewModel.updatedExercise.value = null
        }
    }
}
