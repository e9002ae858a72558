/*
 * Koin definition that wires a TrainingRepository. It has the same four-argument shape as
 * ProgressRepositoryDefinition and differs only in the data source type it resolves.
 */
package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.training.TrainingRepository
import data.source.training.TrainingDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Assembles TrainingRepository from Context, ApiClient, ApiConfig and TrainingDataSource, all
 * taken from scope in that order before construction.
 */
object TrainingRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    /**
     * The parameters are ignored. Each call builds a separate repository from whatever the scope
     * resolves for these types.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        val apiConfig: ApiConfig = scope.get(ApiConfig::class, null, null)
        val trainingDataSource: TrainingDataSource = scope.get(TrainingDataSource::class, null, null)
        return TrainingRepository(
            context,
            apiClient,
            apiConfig,
            trainingDataSource,
        )
    }
}
