package app.di

import app.training.addreplace.AddOrReplaceExerciseViewModel
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import data.repository.training.AddOrReplaceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReplaceElementsDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, virtual: DefinitionParameters): Any {
        // Only this definition reads virtual; elements come from it, while the repository comes
        // from scope.
        val elements: ElementsToAddOrReplace = virtual.component1()
        val storageRepository: AddOrReplaceRepository = scope.get(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseViewModel(
            elements,
            storageRepository,
        )
    }
}
