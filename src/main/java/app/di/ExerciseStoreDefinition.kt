package app.di

import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import data.repository.training.AddOrReplaceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds AddOrReplaceExerciseDetailViewModel from the repository alone; virtual is never read.
 */
object ExerciseStoreDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, virtual: DefinitionParameters): Any {
        val storageRepository: AddOrReplaceRepository = scope.get(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseDetailViewModel(
            storageRepository,
        )
    }
}
