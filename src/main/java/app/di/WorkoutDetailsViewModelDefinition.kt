/*
 * Koin definition that resolves the settings, training and edit-series repositories from the scope
 * and hands them to a newly built WorkoutDetailsViewModel on each call.
 */
package app.di

import app.training.addreplace.WorkoutDetailsViewModel
import data.repository.SettingsRepository
import data.repository.training.EditSeriesRepository
import data.repository.training.TrainingRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Combines TrainingRepository with EditSeriesRepository, the type EditSeriesRepositoryDefinition
 * returns; arguments go in settings, training, edit-series order.
 */
object WorkoutDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    /**
     * The DefinitionParameters passed in are not consulted. A missing declaration for any of the
     * three repositories aborts creation.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val trainingRepository: TrainingRepository = scope.get(TrainingRepository::class, null, null)
        val editSeriesRepository: EditSeriesRepository = scope.get(EditSeriesRepository::class, null, null)
        return WorkoutDetailsViewModel(
            settingsRepository,
            trainingRepository,
            editSeriesRepository,
        )
    }
}
