/*
 * Adds one exercise to a workout's week and day by wrapping it in a one-entry list for the
 * repository's batch add, run on the IO dispatcher, then stores whether that call succeeded in
 * saveResult.
 */
package app.training.addreplace

import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.result.Result

internal suspend fun AddExerciseCoroutine(
    viewModel: AddOrReplaceExerciseDetailViewModel,
    workoutId: Int,
    exerciseId: Int,
    numberDay: Int,
    numberWeek: Int
) {
    val response = withContext(Dispatchers.IO) {

        val exercisesToAdd = ArrayList<AddExercise>()
        exercisesToAdd.add(
            AddExercise(
                idExercise = exerciseId,
                idHeader = workoutId,
                numberDay = numberDay,
                numberWeek = numberWeek
            )
        )

        viewModel.addOrReplaceExerciseRepository.addExercises(workoutId, exercisesToAdd)
    }

    // Set after withContext returns, so the write happens back on the caller's context rather than
    // on IO.
    viewModel.saveResult.value = response is Result.Success

}
