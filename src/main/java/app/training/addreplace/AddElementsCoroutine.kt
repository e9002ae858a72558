/*
 * Turns the current selection in an AddOrReplaceExerciseViewModel into AddExercise entries for one
 * workout, week and day. It sends them as one batch to the repository on the IO dispatcher. The
 * filter settings decide which selected list feeds the batch, and the outcome reaches
 * replaceResultLiveData as a plain true or false.
 */
package app.training.addreplace

import com.zalnerix.common.entities.api.training.addreplace.AddExercise
import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AddElementsCoroutine(
    viewModel: AddOrReplaceExerciseViewModel,
    workoutId: Int,
    numberDay: Int,
    numberWeek: Int
) {
    // The filter type is tested before the sub filter. With type 5, 6 or 7 the selected exercises
    // are sent even when subFilterId is 13 or 0.
    val elementsToAddOrReplace = viewModel.elementsToAddOrReplace

    // Filter types 5, 7 and 6 add the selected exercises; otherwise the sub filter decides
    // between sports (13), activities (0) or both
    val exercisesToAdd = if (elementsToAddOrReplace.filterExerciseControl.filterType == 5 || elementsToAddOrReplace.filterExerciseControl.filterType == 7 || elementsToAddOrReplace.filterExerciseControl.filterType == 6) {
        // Every entry in each branch fills only one of idExercise, idSport or idActivity, and they
        // all share the same header, day and week.
        ArrayList<AddExercise>().also { exercises ->

            elementsToAddOrReplace.elementsSelectedToAddOrReplace.exercisesSelected.forEach { exercise ->
                exercises.add(
                    AddExercise(
                        idExercise = exercise.id,
                        idHeader = workoutId,
                        numberDay = numberDay,
                        numberWeek = numberWeek
                    )
                )
            }
        }
    } else if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 13) {
        ArrayList<AddExercise>().also { exercises ->

            elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.forEach { sport ->
                exercises.add(
                    AddExercise(
                        idSport = sport.id,
                        idHeader = workoutId,
                        numberDay = numberDay,
                        numberWeek = numberWeek
                    )
                )
            }
        }
    } else if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 0) {
        ArrayList<AddExercise>().also { exercises ->

            elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.forEach { activity ->
                exercises.add(
                    AddExercise(
                        idActivity = activity.id,
                        idHeader = workoutId,
                        numberDay = numberDay,
                        numberWeek = numberWeek
                    )
                )
            }
        }
    } else {
        ArrayList<AddExercise>().also { exercises ->

            elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.forEach { sport ->
                exercises.add(
                    AddExercise(
                        idSport = sport.id,
                        idHeader = workoutId,
                        numberDay = numberDay,
                        numberWeek = numberWeek
                    )
                )
            }

            elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.forEach { activity ->
                exercises.add(
                    AddExercise(
                        idActivity = activity.id,
                        idHeader = workoutId,
                        numberDay = numberDay,
                        numberWeek = numberWeek
                    )
                )
            }
        }
    }

    // An empty selection still sends a request with an empty list.
    val response = withContext(Dispatchers.IO) { viewModel.addOrReplaceExerciseRepository.addExercises(workoutId, exercisesToAdd) }

    // Any response that is not Result.Success, whatever its reason, is published as false.
    viewModel.replaceResultLiveData.value = response is Result.Success

}
