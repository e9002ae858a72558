/*
 * Koin definition that builds WeightService from three dependencies resolved from the container.
 */
package app.weight.di

import app.weight.service.WeightService
import org.koin.core.definition.Definition

val weightServiceFactory: Definition<WeightService> = {
    WeightService(
        this.get(),
        this.get(),
        this.get()
    )
}
