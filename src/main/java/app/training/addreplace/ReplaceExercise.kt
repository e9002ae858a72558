/*
 * Replaces a workout exercise with the first selected element. The id comes from the filter type
 * and sub-filter, and the repository is called on the IO dispatcher with the replaced exercise's
 * header, day and week. Whether the result was Result.Success is posted to replaceResultLiveData.
 */
package app.training.addreplace

import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddOrReplaceExerciseViewModel.replaceExercise(exerciseToReplace: Exercise) {
    val repository = addOrReplaceExerciseRepository
    val elementsSelectedToAddOrReplace = elementsToAddOrReplace.elementsSelectedToAddOrReplace

    // Filter types 5, 6 and 7 replace with an exercise; otherwise with a sport (sub-filter 13) or an activity
    val id =
        when (elementsToAddOrReplace.filterExerciseControl.filterType) {
            5, 7, 6 -> {
                // first() throws when the list is empty, so a selection must exist in the list
                // matching the filter.
                elementsSelectedToAddOrReplace.exercisesSelected.first().id
            }
            else -> {
                if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 13) {
                    elementsSelectedToAddOrReplace.sportsSelected.first().id
                } else {
                    elementsSelectedToAddOrReplace.activitiesSelected.first().id
                }
            }
        }

    val replaceResult = withContext(Dispatchers.IO) { repository.replaceExercise(
        exerciseToReplace,
        id,
        exerciseToReplace.idWorkoutHeader,
        exerciseToReplace.numberDay,
        exerciseToReplace.numberWeek
    ) }

    // Any result other than Result.Success posts false.
    replaceResultLiveData.value = replaceResult is Result.Success
}
