/*
 * Builds a Koin module filled by ModuleDefinitions, created lazily, without overrides.
 */
package app.di

import org.koin.dsl.module

val appModule = module(
    createdAtStart = false,
    override = false,
    moduleDeclaration = ModuleDefinitions
)
