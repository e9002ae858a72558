/*
 * Registers three factory definitions on a Koin module, so each request for these types builds a
 * new instance through the matching definition object.
 */
package app.di.modules

import org.koin.core.module.Module

object ModuleDefinition : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        module.run {
            factory(override = false, definition = ControlShowPercentPreferencesDefinition)
            factory(override = false, definition = ViewModelImplDefinition)
            factory(override = false, definition = RepositoryImplDefinition)
        }
    }
}
