/*
 * Fetches the three constructor arguments from the Koin scope by type, in constructor order, and
 * returns the repository as Any; coreModule casts it to AddOrReplaceRepository so it is registered
 * under that type.
 */
package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.AddOrReplaceRepository
import data.source.training.StorageDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Produces AddOrReplaceRepository, which several view-model definitions here request from scope;
 * the parameters are unused.
 */
object AddOrReplaceRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        // Resolves to the single StorageDataSource instance in coreModule.
        val dataSource: StorageDataSource = scope.get(StorageDataSource::class, null, null)
        return AddOrReplaceRepository(
            context,
            apiClient,
            dataSource,
        )
    }
}
