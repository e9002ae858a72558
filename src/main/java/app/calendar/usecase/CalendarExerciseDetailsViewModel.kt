/*
 * Runs three actions on a single exercise for the calendar detail screen. Each method launches a
 * use-case object in viewModelScope; that object makes the repository call on the IO dispatcher
 * and posts the outcome back to one of the two observable values below. A posted null means the
 * action failed.
 */
package app.calendar.usecase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.Exercise
import kotlinx.coroutines.launch

class CalendarExerciseDetailsViewModel(val settingsRepository: SettingsRepository,
                                       val trainingRepository: TrainingRepository)
    : ViewModel() {

    /**
     * Both validation and cancellation post here, so the value alone does not say which action
     * produced it.
     */
    val exerciseValidation = ObservableValue<Exercise?>()
    val exerciseDeletion = ObservableValue<Exercise?>()

    fun cancelExercise(idWorkoutHeader: Int, exercise: Exercise, reason: Int, numberWeek: Int, numberDay: Int) {
        // viewModelScope cancels the coroutine when the view model is cleared, so no result is
        // posted if the screen goes away first.
        viewModelScope.launch { CancelExerciseCoroutine(this@CalendarExerciseDetailsViewModel, idWorkoutHeader, exercise, reason, numberWeek, numberDay)() }
    }

    fun deleteExercise(exercise: Exercise) {
        viewModelScope.launch { DeleteExerciseCoroutine(this@CalendarExerciseDetailsViewModel, exercise)() }
    }

    fun validateExercise(exercise: Exercise) {
        viewModelScope.launch { ValidateExerciseCoroutine(this@CalendarExerciseDetailsViewModel, exercise)() }
    }
}
