package app.di

import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import data.repository.training.AddOrReplaceRepository

/**
 * Builds AddOrReplaceExerciseDetailViewModel from the repository alone; virtual is never read.
 */
object ExerciseStoreDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val storageRepository: AddOrReplaceRepository = scope.a(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseDetailViewModel(
            storageRepository,
        )
    }
}
