/*
 * Deletes one exercise by sending its detail, header and part ids plus its week and day to the
 * repository on the IO dispatcher, keyed by its workout header. On success the returned data
 * becomes the new workoutSession, the exercises list is cleared and rebuilt, and deletedExercise
 * receives the exercise passed in; any other result sets deletedExercise to null.
 */
package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import com.zalnerix.common.entities.api.training.DeleteExercise
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext

class DeleteExerciseCoroutine(
    private val viewModel: WorkoutViewModel,
    private val exercise: Exercise
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) {
            viewModel.trainingRepository.deleteExercise(
                exercise.idWorkoutHeader,
                DeleteExercise(
                    idExerciseDetail = exercise.idExerciseDetail,
                    idWorkoutHeader = exercise.idWorkoutHeader,
                    idPartWorkout = exercise.idPartWorkout,
                    numberWeek = exercise.numberWeek,
                    numberDay = exercise.numberDay
                )
            )
        }

        if (result is Result.Success) {
            viewModel.exercises.clear()
            viewModel.workoutSession = result.data
            viewModel.addSessionExercises()
            // Set only after the list is rebuilt, so observers that read exercises see the new
            // session.
            viewModel.deletedExercise.value = exercise
        } else {
            viewModel.deletedExercise.value = null
        }

    }
}
