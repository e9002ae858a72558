package app.di

import app.training.addreplace.SessionsTrainingViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository

/**
 * The only definition here that reads ControlShowPercentPreferences; it is passed first, ahead of
 * both repositories, to SessionsTrainingViewModel.
 */
object MediaDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val preferences: ControlShowPercentPreferences = scope.a(ControlShowPercentPreferences::class, null, null)
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val storageRepository: TrainingRepository = scope.a(TrainingRepository::class, null, null)
        return SessionsTrainingViewModel(
            preferences,
            settingsRepository,
            storageRepository,
        )
    }
}
