/*
 * Replaces the sport of an existing exercise. Header, week and day come from the exercise itself,
 * and the new sport id is passed as position. Afterwards it publishes whether the repository
 * returned Result.Success.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddOrReplaceSportViewModel.replaceSportCoroutine(
    exercise: Exercise,
    idSport: Int
) {
    val resultEditSport = withContext(Dispatchers.IO) {
        addOrReplaceRepository.replaceSportActivity(
            exercise = exercise,
            idWorkoutHeader = exercise.idWorkoutHeader,
            numberWeek = exercise.numberWeek,
            numberDay = exercise.numberDay,
            position = idSport
        )
    }
    saveResult.value = resultEditSport is Result.Success
}
