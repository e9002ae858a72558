/*
 * Both operations delegate to top-level coroutines that report through the shared saveResult, so
 * observers see whichever finished last.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.Exercise
import data.repository.training.AddOrReplaceRepository

class AddOrReplaceExerciseDetailViewModel(
    val addOrReplaceExerciseRepository: AddOrReplaceRepository
) : ViewModel() {
    val saveResult = ObservableValue<Boolean>()

    /**
     * Arguments arrive as week then day but go on as day then week, matching
     * AddExerciseCoroutine's order.
     */
    suspend fun addExercise(idWorkoutHeader: Int, idExercise: Int, numberWeek: Int, numberDay: Int) =
        AddExerciseCoroutine(this, idWorkoutHeader, idExercise, numberDay, numberWeek)

    suspend fun replaceExercise(exercise: Exercise, newIdExercise: Int) =
        ReplaceExerciseCoroutine(exercise, this, newIdExercise)
}
