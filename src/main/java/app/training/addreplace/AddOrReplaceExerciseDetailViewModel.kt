package app.training.addreplace

import androidx.lifecycle.ViewModel
import app.repository.AddOrReplaceRepository
import app.util.ObservableValue

class AddOrReplaceExerciseDetailViewModel(
    val addOrReplaceExerciseRepository: AddOrReplaceRepository
) : ViewModel() {
    /**
     * True after a successful add or replace, false otherwise.
     */
    val saveResult = ObservableValue<Boolean>()
}
