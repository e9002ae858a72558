/*
 * Koin module that adds every weight-feature declaration through one extension call.
 */
package app.weight.di

import org.koin.dsl.module

val weightModule = module {
    weightModuleDeclarations()
}
