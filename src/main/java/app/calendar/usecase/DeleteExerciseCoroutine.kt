/*
 * Deletes one exercise by building a DeleteExercise request from the exercise's own header id,
 * detail id, week, day and workout part. The header id is also passed to the repository as a
 * separate argument. The call runs on the IO dispatcher. On success the same exercise is posted to
 * exerciseDeletion so observers can drop it; any other result posts null.
 */
package app.calendar.usecase

import app.core.result.Result
import com.zalnerix.common.entities.api.training.DeleteExercise
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class DeleteExerciseCoroutine(
        private val viewModel: CalendarExerciseDetailsViewModel,
        private val exercise: Exercise) {
    suspend operator fun invoke() {
        when (withContext(Dispatchers.IO) {
            viewModel.trainingRepository.deleteExercise(exercise.idWorkoutHeader, DeleteExercise(
                    idWorkoutHeader = exercise.idWorkoutHeader,
                    idExerciseDetail = exercise.idExerciseDetail,
                    numberWeek = exercise.numberWeek,
                    numberDay = exercise.numberDay,
                    idPartWorkout = exercise.idPartWorkout))
        }) {
            is Result.Success -> viewModel.exerciseDeletion.value = exercise
            else -> {
                viewModel.exerciseDeletion.value = null
            }
        }
    }
}
