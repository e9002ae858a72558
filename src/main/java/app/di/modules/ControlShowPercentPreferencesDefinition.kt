/*
 * Koin definition that builds ControlShowPercentPreferences, resolving its context argument from
 * the requesting scope by type; the definition parameters are ignored.
 */
package app.di.modules

import data.preferences.ControlShowPercentPreferences
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ControlShowPercentPreferencesDefinition : Function2<Scope, DefinitionParameters, ControlShowPercentPreferences> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ControlShowPercentPreferences =
        ControlShowPercentPreferences(context = scope.get())
}
