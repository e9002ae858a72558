/*
 * Decides whether assigning a routine needs user confirmation, then performs the assignment.
 * checkNewTrainingPlan looks for an existing workout resume. If one exists, it sets
 * newPlanAvailable so the UI can ask first; otherwise it assigns straight away through
 * confirmTrainingPlanChange, whose outcome lands in planChangeConfirmed. Repository calls run on
 * the IO dispatcher, and observable values are set back in viewModelScope.
 */
package obsalin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import data.repository.SettingsRepository
import data.repository.workout.WorkoutResumeRepository
import data.repository.progress.ProgressRepository
import app.core.result.Result
import app.util.ObservableValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssignRoutineViewModel(
    val settingsRepository: SettingsRepository,
    private val workoutResumeRepository: WorkoutResumeRepository,
    private val obsaLinRepository: ProgressRepository
) : ViewModel() {

    val newPlanAvailable = ObservableValue<Boolean>()
    val planChangeConfirmed = ObservableValue<Boolean>()

    fun checkNewTrainingPlan(workoutId: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                workoutResumeRepository.getWorkoutResume()
            }
            when (result) {
                is Result.Success -> newPlanAvailable.value = true
                is Result.Failure -> confirmTrainingPlanChange(workoutId)
            }
        }
    }

    fun confirmTrainingPlanChange(workoutId: Int) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                obsaLinRepository.assignRoutine(workoutId)
            }
            // Any result other than Result.Success reports false.
            val success = result is Result.Success
            planChangeConfirmed.value = success
        }
    }
}
