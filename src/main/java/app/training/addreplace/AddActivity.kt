/*
 * Adds one activity to a workout day by building a single AddExercise from the chosen activity,
 * the header, week and day in addOrReplaceBasicData, the series duration and distance, and the
 * comment. The item is sent to addOrReplaceRepository on the IO dispatcher.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddOrReplaceSportViewModel.addActivity(
    activity: Activity,
    addOrReplaceBasicData: AddOrReplaceBasicData,
    serie: EditSerie,
    comment: String
) {
    // The repository takes a list, so the single exercise is wrapped in a one-element ArrayList.
    val listExercises = ArrayList<AddExercise>().apply {
        this.add(
            AddExercise(
                idActivity = activity.id,
                idHeader = addOrReplaceBasicData.idWorkoutHeader,
                numberWeek = addOrReplaceBasicData.numberWeek,
                numberDay = addOrReplaceBasicData.numberDay,
                timeDuration = serie.duration,
                observation = comment,
                distance = serie.distance
            )
        )
    }
    val addResult = withContext(Dispatchers.IO) {
        addOrReplaceRepository.addExercises(
            addOrReplaceBasicData.idWorkoutHeader,
            listExercises
        )
    }
    // Callers read the outcome from saveResult; any result other than Result.Success publishes
    // false.
    saveResult.value = addResult is Result.Success
}
