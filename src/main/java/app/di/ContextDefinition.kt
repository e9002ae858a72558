package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.training.TrainingRepository
import data.source.training.TrainingDataSource

/**
 * Assembles TrainingRepository from Context, ApiClient, ApiConfig and TrainingDataSource, all
 * taken from scope in that order before construction.
 */
object ContextDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val configApi: ApiConfig = scope.a(ApiConfig::class, null, null)
        val trainingDataSource: TrainingDataSource = scope.a(TrainingDataSource::class, null, null)
        return TrainingRepository(
            context,
            apiClient,
            configApi,
            trainingDataSource,
        )
    }
}
