package app.di

import app.feature.wallet.viewmodel.WalletViewModel
import app.feature.wallet.viewmodel.WebPaymentsViewModel
import app.home.HomeViewModel
import app.home.InstallationRepository
import app.shared.storage.preferences.PreferenceStore
import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import app.training.addreplace.AddOrReplaceExerciseViewModel
import app.training.addreplace.AddOrReplaceSportViewModel
import app.training.addreplace.SessionsTrainingViewModel
import app.training.addreplace.WorkoutViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.SettingsRepository
import data.repository.training.AddOrReplaceRepository
import data.repository.training.TrainingRepository
import data.source.training.StorageDataSource
import data.source.training.TrainingDataSource
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the Application starts: the server connection, the member session and the screens' view
 * models, each registered under its own type.
 */
val coreModule = module {
    single { ApiConfig(get()) }
    single { ApiClient(get()) }
    single { SettingsRepository(get(), get()) }
    single { InstallationRepository(get(), get()) }
    single { PreferenceStore(get()) }
    single { ControlShowPercentPreferences(get()) }
    single { TrainingDataSource(get()) }
    single { ContextDefinition(this, it) as TrainingRepository }
    single { StorageDataSource(get()) }
    single { StorageDefinition(this, it) as AddOrReplaceRepository }

    viewModel { HomeViewModel(get(), get()) }
    viewModel { MediaDefinition(this, it) as SessionsTrainingViewModel }
    viewModel { ReportDefinition(this, it) as WorkoutViewModel }
    viewModel { WalletViewModel(get()) }
    viewModel { ReplaceElementsDefinition(this, it) as AddOrReplaceExerciseViewModel }
    viewModel { ExerciseStoreDefinition(this, it) as AddOrReplaceExerciseDetailViewModel }
    viewModel { SessionDefinition(this, it) as AddOrReplaceSportViewModel }
    viewModel { WebPaymentsViewModel(get(), get(), get()) }
}
