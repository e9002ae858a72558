package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.AddOrReplaceRepository
import data.source.training.StorageDataSource

/**
 * Produces AddOrReplaceRepository, which several view-model definitions here request from scope;
 * virtual is unused.
 */
object StorageDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val dataSource: StorageDataSource = scope.a(StorageDataSource::class, null, null)
        return AddOrReplaceRepository(
            context,
            apiClient,
            dataSource,
        )
    }
}
