/*
 * Resolves the settings repository and the add-or-replace repository from the Koin scope and
 * builds a new AddOrReplaceSportViewModel from them, returned as Any for the caller to cast.
 */
package app.di

import app.training.addreplace.AddOrReplaceSportViewModel
import data.repository.SettingsRepository
import data.repository.training.AddOrReplaceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddOrReplaceSportViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Settings is fetched first, matching AddOrReplaceSportViewModel's parameter order; if
        // either lookup throws, nothing is constructed.
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        // A null qualifier selects the unqualified definition; in coreModule that is the single
        // AddOrReplaceRepository instance.
        val addOrReplaceRepository: AddOrReplaceRepository = scope.get(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceSportViewModel(
            settingsRepository,
            addOrReplaceRepository,
        )
    }
}
