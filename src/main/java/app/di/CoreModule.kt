package app.di

import app.core.virtualclasses.viewmodel.VirtualClassesDetailsViewModel
import app.core.virtualclasses.viewmodel.VirtualClassesViewModel
import app.calendar.usecase.CalendarExerciseDetailsViewModel
import app.calendar.usecase.CalendarViewModel
import app.calendar.usecase.RegisterActivityInCalendarViewModel
import app.feature.wallet.viewmodel.WalletViewModel
import app.feature.wallet.viewmodel.WebPaymentsViewModel
import app.feature.login.viewmodel.CreateNewPasswordViewModel
import app.home.HomeViewModel
import app.main.settings.viewmodel.AssistantConfigViewModel
import app.main.settings.viewmodel.BasculeConfigViewModel
import data.repository.AssistantRepository
import data.repository.BasculeRepository
import modules.main.settings.language.LanguageViewModel
import app.home.InstallationRepository
import app.shared.storage.preferences.PreferenceStore
import app.training.addreplace.HistoricalSessionsViewModel
import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import app.training.addreplace.AddOrReplaceExerciseViewModel
import app.training.addreplace.AddOrReplaceSportViewModel
import app.training.addreplace.SessionsTrainingViewModel
import app.training.addreplace.WorkoutDetailsViewModel
import app.training.addreplace.WorkoutViewModel
import data.preferences.ControlShowPercentPreferences
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.SettingsRepository
import data.repository.training.EditSeriesRepository
import data.repository.training.HistoricalSessionsRepository
import data.repository.training.TrainingRepository
import data.repository.healthtest.HealthTestRepository
import app.feature.healthtest.viewmodel.StrengthTestViewModel
import app.feature.healthtest.viewmodel.TracingViewModel
import modules.main.healthtest.viewmodel.HealthTestPresenter
import data.repository.virtualclasses.VirtualClassesRepository
import data.source.training.SessionDataSource
import data.source.training.SettingsDataSource
import data.repository.training.CalendarRepository
import data.source.training.CacheDataSource
import data.repository.training.AddOrReplaceRepository
import data.source.training.StorageDataSource
import data.source.training.TrainingDataSource
import data.repository.progress.ProgressRepository
import data.repository.workout.WorkoutResumeRepository
import data.source.progress.ProgressDataSource
import obsalin.viewmodel.AssignRoutineViewModel
import obsalin.viewmodel.ObsaLinViewModel
import app.core.questionnaires.viewmodel.InductionFormViewModel
import bravevan.viewmodel.BraveVanViewModel
import bravevan.viewmodel.InductionBookingDetailViewModel
import com.zalnerix.app.core.repository.bravevan.BraveVanRepository
import com.zalnerix.app.core.repository.permission.CheckPropertyPermissionRepository
import com.zalnerix.app.core.repository.questionnaires.InductionFormRepository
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
    single { BasculeRepository(get()) }
    single { AssistantRepository(get(), get()) }
    single { VirtualClassesRepository(get()) }
    single { SettingsDataSource(get()) }
    single { SettingsDefinition(this, it) as EditSeriesRepository }
    single { SessionDataSource(get()) }
    single { SyncDefinition(this, it) as HistoricalSessionsRepository }
    single { CacheDataSource(get()) }
    single { CacheDefinition(this, it) as CalendarRepository }
    single { StorageDataSource(get()) }
    single { StorageDefinition(this, it) as AddOrReplaceRepository }
    single { HealthTestRepository(get()) }
    single { ProgressDataSource(get()) }
    single { ApiDefinition(this, it) as ProgressRepository }
    single { WorkoutResumeRepository(get()) }
    single { BraveVanRepository(get()) }
    single { CheckPropertyPermissionRepository(get()) }
    single { InductionFormRepository(get()) }
    factory { InductionFormViewModel(get(), get(), get(), get()) }

    viewModel { HomeViewModel(get(), get()) }
    viewModel { CreateNewPasswordViewModel(get(), get()) }
    viewModel { BasculeConfigViewModel(get(), get()) }
    viewModel { AssistantConfigViewModel(get()) }
    viewModel { LanguageViewModel(get(), get()) }
    viewModel { MediaDefinition(this, it) as SessionsTrainingViewModel }
    viewModel { ReportDefinition(this, it) as WorkoutViewModel }
    viewModel { PlanDefinition(this, it) as WorkoutDetailsViewModel }
    viewModel { ExerciseListDefinition(this, it) as HistoricalSessionsViewModel }
    viewModel { WalletViewModel(get()) }
    viewModel { ReplaceElementsDefinition(this, it) as AddOrReplaceExerciseViewModel }
    viewModel { RoutineDefinition(this, it) as RegisterActivityInCalendarViewModel }
    viewModel { ExerciseStoreDefinition(this, it) as AddOrReplaceExerciseDetailViewModel }
    viewModel { SessionDefinition(this, it) as AddOrReplaceSportViewModel }
    viewModel { WebPaymentsViewModel(get(), get(), get()) }
    viewModel { VirtualClassesViewModel(get()) }
    viewModel { VirtualClassesDetailsViewModel() }
    viewModel { ExerciseDefinition(this, it) as CalendarViewModel }
    viewModel { TrainingDefinition(this, it) as CalendarExerciseDetailsViewModel }
    viewModel { HealthTestPresenter(get()) }
    viewModel { TracingViewModel(get()) }
    viewModel { StrengthTestViewModel(get(), get()) }
    viewModel { ProgressDefinition(this, it) as ObsaLinViewModel }
    viewModel { WorkoutDefinition(this, it) as AssignRoutineViewModel }
    viewModel { BraveVanViewModel(get(), get(), get()) }
    viewModel { InductionBookingDetailViewModel(get(), get()) }
}
