package app.training.addreplace

import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.result.Result

internal suspend fun ReplaceExerciseCoroutine(
    exercise: Exercise,
    viewModel: AddOrReplaceExerciseDetailViewModel,
    newIdExercise: Int
) {
    val response = withContext(Dispatchers.IO) {
        // Header, day and week are taken from the exercise itself. The new exercise id is passed separately.
        viewModel.addOrReplaceExerciseRepository.replaceExercise(
            exercise,
            newIdExercise,
            exercise.idWorkoutHeader,
            exercise.numberDay,
            exercise.numberWeek
        )
    }
    // Any non-Success result is reported as false.
    viewModel.saveResult.value = response is Result.Success
}
