/*
 * Holds state for the training sessions list, which requestTrainingData fills after a successful
 * load.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.sessions.SessionResume

internal class SessionsTrainingViewModel(
    val controlShowPercentPreferences: ControlShowPercentPreferences,
    val settingsRepository: SettingsRepository,
    val trainingRepository: TrainingRepository
) : ViewModel() {

    /**
     * Reading this before any successful requestTrainingData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sessionsResume: SessionResume
    /**
     * Receives the same summary via postValue, or null when the request fails.
     */
    val sessionsResumeData = ObservableValue<SessionResume>()
}
