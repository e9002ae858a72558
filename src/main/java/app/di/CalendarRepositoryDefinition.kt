/*
 * Looks up the context, the API client and the cache source from the Koin scope and returns a
 * CalendarRepository as Any. coreModule registers it as a single cast to CalendarRepository, so
 * one instance backs every lookup.
 */
package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.CalendarRepository
import data.source.training.CacheDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces CalendarRepository, requested by CalendarViewModelDefinition and
 * RegisterActivityInCalendarViewModelDefinition; it takes no ApiConfig, only context, client and
 * CacheDataSource.
 */
object CalendarRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        // Resolved when the repository is first created, not when the module loads.
        val dataSource: CacheDataSource = scope.get(CacheDataSource::class, null, null)
        return CalendarRepository(
            context,
            apiClient,
            dataSource,
        )
    }
}
