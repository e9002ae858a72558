/*
 * Koin definition that builds WeightDetailsViewModel from a WeightData passed as a parameter,
 * resolving the other three arguments from the container.
 */
package app.weight.di

import app.weight.viewmodel.WeightDetailsViewModel
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import org.koin.core.definition.Definition

val weightDetailsViewModelFactory : Definition<WeightDetailsViewModel>  = { (weightData: WeightData) ->
    WeightDetailsViewModel(
        weightData,
        this.get(),
        this.get(),
        this.get()
    )
}
