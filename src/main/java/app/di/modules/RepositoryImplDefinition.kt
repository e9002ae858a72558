/*
 * Koin definition for RepositoryImpl: each of its nine constructor arguments is resolved from the
 * scope by the parameter's type, so every one of those types must be registered or resolution
 * fails; definition parameters go unused.
 */
package app.di.modules

import app.data.repository.RepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RepositoryImplDefinition : Function2<Scope, DefinitionParameters, RepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): RepositoryImpl =
        RepositoryImpl(
            contextHolder = scope.get(),
            dataSource = scope.get(),
            network = scope.get(),
            showPercentPreferences = scope.get(),
            authDependency = scope.get(),
            storageDependency = scope.get(),
            api = scope.get(),
            logger = scope.get(),
            config = scope.get()
        )
}
