/*
 * Koin definition for ViewModelImpl that resolves its four constructor arguments from the scope by
 * type; since it is registered as a factory, each lookup yields a new view model.
 */
package app.di.modules

import app.core.ui.viewmodel.ViewModelImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ViewModelImplDefinition :
    Function2<Scope, DefinitionParameters, ViewModelImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ViewModelImpl =
        ViewModelImpl(
            context = scope.get(),
            preferencesStore = scope.get(),
            contextHolder = scope.get(),
            sessionDependency = scope.get()
        )
}
