/*
 * Validates an exercise on the IO dispatcher, then looks for the server's updated copy of it in
 * the first returned session. The warm-up, main and calm-down parts are searched in that order.
 * The copy found, or null, goes to exerciseValidation.
 */
package app.calendar.usecase

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class ValidateExerciseCoroutine(
        private val viewModel: CalendarExerciseDetailsViewModel,
        private val exercise: Exercise) {
    suspend operator fun invoke() {
        when (val result =
            withContext(Dispatchers.IO) { viewModel.trainingRepository.validateExercise(exercise) }) {
            is Result.Success -> {
                // Any exception while reading the returned workout is turned into a null post
                // rather than escaping the coroutine.
                try {
                    val group = ArrayList<Exercise>()
                    //The returned sessionWorkout holds the validated exercise, looked up by its detail id
                    val sessionWorkout = result.data
                    // With no sessions, the group stays empty and null is posted, just as for a
                    // failed call.
                    if (sessionWorkout.sessions.isNotEmpty()) {
                        group.addAll(sessionWorkout.sessions[0].warmUpPart)
                        group.addAll(sessionWorkout.sessions[0].mainPart)
                        group.addAll(sessionWorkout.sessions[0].calmDownPart)
                    }
                    // Only the first match counts, so if a detail id appears in several parts, the
                    // warm-up copy wins over the main and calm-down copies.
                    val response = group.firstOrNull { it.idExerciseDetail == exercise.idExerciseDetail }
                    viewModel.exerciseValidation.value = response
                } catch (e: Exception) {
                    viewModel.exerciseValidation.value = null
                }

            }
            else -> viewModel.exerciseValidation.value = null
        }

    }
}
