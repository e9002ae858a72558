/*
 * Koin definition: each call resolves Context, ApiClient, ApiConfig and ProgressDataSource from
 * the scope and passes them, in that order, to a new ProgressRepository.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import android.content.Context
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.progress.ProgressRepository
import data.source.progress.ProgressDataSource

/**
 * Produces ProgressRepository, which ObsaLinViewModelDefinition and AssignRoutineViewModelDefinition
 * request; like TrainingRepositoryDefinition it also takes ApiConfig, unlike the other repositories
 * here.
 */
object ProgressRepositoryDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // These are unqualified lookups. If any of the four types is not declared in the scope,
        // creation fails before the repository is built.
        val context: Context = scope.get(Context::class, null, null)
        val apiClient: ApiClient = scope.get(ApiClient::class, null, null)
        val apiConfig: ApiConfig = scope.get(ApiConfig::class, null, null)
        val dataSource: ProgressDataSource = scope.get(ProgressDataSource::class, null, null)
        return ProgressRepository(
            context,
            apiClient,
            apiConfig,
            dataSource,
        )
    }
}
