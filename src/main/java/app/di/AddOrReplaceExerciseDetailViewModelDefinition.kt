/*
 * Resolves one repository from the Koin scope and passes it to the view-model constructor; the Any
 * return type leaves the caller to cast.
 */
package app.di

import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import data.repository.training.AddOrReplaceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds AddOrReplaceExerciseDetailViewModel from the repository alone; the parameters are never
 * read.
 */
object AddOrReplaceExerciseDetailViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // A null qualifier and null parameters ask for the unqualified AddOrReplaceRepository
        // definition.
        val addOrReplaceRepository: AddOrReplaceRepository = scope.get(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseDetailViewModel(
            addOrReplaceRepository,
        )
    }
}
