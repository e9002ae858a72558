/*
 * Koin definition that builds WeightPresenter from two dependencies resolved from the container.
 */
package app.weight.di

import app.weight.viewmodel.WeightPresenter
import org.koin.core.definition.Definition

val weightPresenterFactory: Definition<WeightPresenter> = {
    WeightPresenter(
        this.get(),
        this.get()
    )
}
