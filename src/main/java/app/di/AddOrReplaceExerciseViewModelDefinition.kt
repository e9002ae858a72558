/*
 * Builds AddOrReplaceExerciseViewModel from a value the caller passes at creation, plus the shared
 * repository from scope, and returns it as Any for the caller to cast.
 */
package app.di

import app.training.addreplace.AddOrReplaceExerciseViewModel
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import data.repository.training.AddOrReplaceRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AddOrReplaceExerciseViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Only this definition reads parameters; elements come from it, while the repository comes
        // from scope.
        val elements: ElementsToAddOrReplace = parameters.component1()
        val addOrReplaceRepository: AddOrReplaceRepository = scope.get(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceExerciseViewModel(
            elements,
            addOrReplaceRepository,
        )
    }
}
