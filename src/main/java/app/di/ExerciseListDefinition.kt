package app.di

import app.training.addreplace.HistoricalSessionsViewModel
import data.repository.SettingsRepository
import data.repository.training.HistoricalSessionsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates a new HistoricalSessionsViewModel on every call; virtual is ignored and both
 * repositories come from scope.
 */
object ExerciseListDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, virtual: DefinitionParameters): Any {
        val storageRepository: HistoricalSessionsRepository = scope.get(HistoricalSessionsRepository::class, null, null)
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        return HistoricalSessionsViewModel(
            storageRepository,
            settingsRepository,
        )
    }
}
