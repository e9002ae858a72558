package app.di

import app.training.addreplace.WorkoutViewModel
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds WorkoutViewModel from settings and TrainingRepository; the parameters are unused and each
 * call returns a new instance.
 */
object WorkoutViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val trainingRepository: TrainingRepository = scope.get(TrainingRepository::class, null, null)
        return WorkoutViewModel(
            settingsRepository,
            trainingRepository,
        )
    }
}
