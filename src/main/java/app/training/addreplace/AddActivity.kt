package app.training.addreplace

import app.util.Result
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import kotlinx.coroutines.withContext
import m0.a.m0_2

suspend fun AddOrReplaceSportActivityViewModel.addActivity(
    activity: Activity,
    addOrReplaceBasicData: AddOrReplaceBasicData,
    serie: EditSerie,
    comment: String
) {
    // Always a single-item list. Duration and distance come from the series, and the rest comes
    // from the basic data.
    val listExercises = ArrayList<AddExercise>().apply {
        this.add(
            AddExercise(
                id = activity.id,
                idWorkoutHeader = addOrReplaceBasicData.idWorkoutHeader,
                numberWeek = addOrReplaceBasicData.numberWeek,
                numberDay = addOrReplaceBasicData.numberDay,
                duration = serie.duration,
                comment = comment,
                distance = serie.distance
            )
        )
    }
    val addResult = withContext(m0_2.b_3) {
        // The workout header id goes both as the argument and inside each item.
        addOrReplaceRepository.addExercises(
            addOrReplaceBasicData.idWorkoutHeader,
            listExercises
        )
    }
    // Any result other than Result.Success gives false.
    saveResult.j(addResult is Result.Success)
}
