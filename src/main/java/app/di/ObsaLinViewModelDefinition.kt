/*
 * Koin definition: each call resolves one dependency by class from the scope, with no qualifier,
 * and returns a new view model built on it.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import obsalin.viewmodel.ObsaLinViewModel
import data.repository.progress.ProgressRepository

/**
 * Builds ObsaLinViewModel with only ProgressRepository; the parameters are never read.
 */
object ObsaLinViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Creation fails if the scope declares no ProgressRepository.
        val progressRepository: ProgressRepository = scope.get(ProgressRepository::class, null, null)
        return ObsaLinViewModel(progressRepository)
    }
}
