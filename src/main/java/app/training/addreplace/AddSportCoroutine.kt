/*
 * Saves one new sport exercise. It builds a single AddExercise from the sport id, the header, week
 * and day in the basic data, and the serie's distance and duration. It sends that to the
 * repository on the IO dispatcher and then reports the outcome through saveResult.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddOrReplaceSportViewModel.addSportCoroutine(
    sport: Sport,
    basicData: AddOrReplaceBasicData,
    serie: EditSerie,
    nameActivity: String,
) {
    // nameActivity becomes the exercise's observation; the view model passes its observations text
    // in this slot.
    val listExercises = arrayListOf<AddExercise>()
    listExercises.add(
        AddExercise(
            idHeader = basicData.idWorkoutHeader,
            idSport = sport.id,
            numberDay = basicData.numberDay,
            numberWeek = basicData.numberWeek,
            observation = nameActivity,
            distance = serie.distance,
            timeDuration = serie.duration
        )
    )

    val resultAddSport = withContext(Dispatchers.IO) {
        addOrReplaceRepository.addSport(
            idWorkoutHeader = basicData.idWorkoutHeader,
            listExercises = listExercises
        )
    }
    // Runs after withContext returns to the launching context, so any result other than
    // Result.Success, failure included, becomes false.
    saveResult.value = resultAddSport is Result.Success
}
