/*
 * Fetches the context, the API client and the settings source from the Koin scope by class and
 * returns a new EditSeriesRepository as Any; coreModule wraps the call in a single and casts the
 * result.
 */
package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.EditSeriesRepository
import data.source.training.SettingsDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces EditSeriesRepository; its third argument is SettingsDataSource, and the parameters are
 * never read.
 */
object EditSeriesRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        // Resolves to the single SettingsDataSource in coreModule, so this repository shares that
        // instance.
        val settingsDataSource: SettingsDataSource = scope.get(SettingsDataSource::class, null, null)
        return EditSeriesRepository(context, apiClient, settingsDataSource)
    }
}
