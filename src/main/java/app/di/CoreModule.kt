package app.di

import app.calendar.usecase.CalendarExerciseDetailsViewModel
import app.calendar.usecase.CalendarViewModel
import app.feature.wallet.viewmodel.WalletViewModel
import app.feature.wallet.viewmodel.WebPaymentsViewModel
import app.home.HomeViewModel
import app.home.InstallationRepository
import app.shared.storage.preferences.PreferenceStore
import app.training.addreplace.SessionsTrainingViewModel
import app.training.addreplace.WorkoutViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import data.repository.training.TrainingRepository
import data.source.training.CacheDataSource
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
    single { CacheDataSource(get()) }
    single { CacheDefinition(this, it) as CalendarRepository }

    viewModel { HomeViewModel(get(), get()) }
    viewModel { MediaDefinition(this, it) as SessionsTrainingViewModel }
    viewModel { ReportDefinition(this, it) as WorkoutViewModel }
    viewModel { WalletViewModel(get()) }
    viewModel { WebPaymentsViewModel(get(), get(), get()) }
    viewModel { ExerciseDefinition(this, it) as CalendarViewModel }
    viewModel { TrainingDefinition(this, it) as CalendarExerciseDetailsViewModel }
}
