package app.di

import app.calendar.usecase.CalendarExerciseDetailsViewModel
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds CalendarExerciseDetailsViewModel over TrainingRepository; the parameters are unused and a
 * new instance is returned on each call.
 */
object CalendarExerciseDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val repository: TrainingRepository = scope.get(TrainingRepository::class, null, null)
        return CalendarExerciseDetailsViewModel(
            settingsRepository,
            repository,
        )
    }
}
