/*
 * Looks up its three arguments from the Koin scope with no qualifier and returns the repository as
 * Any. coreModule invokes it inside a single, so the one result is shared by every lookup.
 */
package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.HistoricalSessionsRepository
import data.source.training.SessionDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces HistoricalSessionsRepository backed by SessionDataSource; context and apiClient are
 * fetched first, matching the constructor's order.
 */
object HistoricalSessionsRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        // SessionDataSource is coreModule's single instance; a missing definition makes this get
        // throw, and no repository is built.
        val dataSource: SessionDataSource = scope.get(SessionDataSource::class, null, null)
        return HistoricalSessionsRepository(context, apiClient, dataSource)
    }
}
