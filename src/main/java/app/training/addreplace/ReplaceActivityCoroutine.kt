package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddOrReplaceSportViewModel.replaceActivityCoroutine(
    exercise: Exercise,
    idActivity: Int
) {
    // Header, week and day come from the exercise itself, so only the new activity id is supplied separately.
    val resultReplaceActivity = withContext(Dispatchers.IO) {

        addOrReplaceRepository.replaceSportActivity(
            exercise = exercise,
            idWorkoutHeader = exercise.idWorkoutHeader,
            numberWeek = exercise.numberWeek,
            numberDay = exercise.numberDay,
            position = idActivity
        )
    }

    // True only for Result.Success.
    saveResult.value = resultReplaceActivity is Result.Success
}
