/*
 * Koin definition that builds a new SessionsTrainingViewModel on each call. It takes a preferences
 * object and two repositories, all looked up in the scope by class without a qualifier.
 */
package app.di

import app.training.addreplace.SessionsTrainingViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The only definition here that reads ControlShowPercentPreferences; it is passed first, ahead of
 * both repositories, to SessionsTrainingViewModel.
 */
object SessionsTrainingViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Lookups run in source order. If ControlShowPercentPreferences is missing, the two
        // repository lookups are never attempted.
        val preferences: ControlShowPercentPreferences = scope.get(ControlShowPercentPreferences::class, null, null)
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val trainingRepository: TrainingRepository = scope.get(TrainingRepository::class, null, null)
        return SessionsTrainingViewModel(
            preferences,
            settingsRepository,
            trainingRepository,
        )
    }
}
