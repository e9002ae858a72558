package app.di

import app.training.addreplace.AddOrReplaceExerciseViewModel
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import data.repository.training.AddOrReplaceRepository

object ReplaceElementsDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        // Only this definition reads virtual; elements come from it, while the repository comes
        // from scope.
        val elements: ElementsToAddOrReplace = virtual.a()
        val storageRepository: AddOrReplaceRepository = scope.a(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseViewModel(
            elements,
            storageRepository,
        )
    }
}
