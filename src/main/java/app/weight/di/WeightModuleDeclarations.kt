/*
 * Registers the weight feature with Koin. The repository is a factory, so each lookup builds a new
 * one. The presenter, details view model and service are view model definitions, each built by its
 * matching Definition value.
 */
package app.weight.di

import app.data.weight.WeightRepository
import app.weight.service.WeightService
import app.weight.viewmodel.WeightDetailsViewModel
import app.weight.viewmodel.WeightPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

fun Module.weightModuleDeclarations(){
    factory<WeightRepository> (
        definition = weightRepositoryFactory
    )
    viewModel<WeightPresenter> (
        definition = weightPresenterFactory
    )
    viewModel<WeightDetailsViewModel>(
        definition = weightDetailsViewModelFactory
    )
    viewModel<WeightService>(
        definition = weightServiceFactory
    )
}
