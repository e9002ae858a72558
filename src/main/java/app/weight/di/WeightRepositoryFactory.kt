/*
 * Koin definition that builds WeightRepository, resolving all four constructor arguments from the
 * container by type.
 */
package app.weight.di

import app.data.weight.WeightRepository
import org.koin.core.definition.Definition

val weightRepositoryFactory: Definition<WeightRepository> = {
    WeightRepository(
        this.get(),
        this.get(),
        this.get(),
        this.get()
    )
}
