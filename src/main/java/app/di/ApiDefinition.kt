package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.progress.ProgressRepository
import data.source.progress.ProgressDataSource

/**
 * Produces ProgressRepository, which ProgressDefinition and WorkoutDefinition request; like
 * ContextDefinition it also takes ApiConfig, unlike the other repositories here.
 */
object ApiDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val apiConfig: ApiConfig = scope.a(ApiConfig::class, null, null)
        val dataSource: ProgressDataSource = scope.a(ProgressDataSource::class, null, null)
        return ProgressRepository(
            context,
            apiClient,
            apiConfig,
            dataSource,
        )
    }
}
