/*
 * Builds the Koin module by running ModuleDefinition as its declaration block.
 */
package app.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {
    val module: Module = module(moduleDeclaration = ModuleDefinition)
}
