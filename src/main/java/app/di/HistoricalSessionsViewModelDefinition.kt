package app.di

import app.training.addreplace.HistoricalSessionsViewModel
import data.repository.SettingsRepository
import data.repository.training.HistoricalSessionsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates a new HistoricalSessionsViewModel on every call; the parameters are ignored and both
 * repositories come from scope.
 */
object HistoricalSessionsViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val historicalSessionsRepository: HistoricalSessionsRepository = scope.get(HistoricalSessionsRepository::class, null, null)
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        return HistoricalSessionsViewModel(
            historicalSessionsRepository,
            settingsRepository,
        )
    }
}
