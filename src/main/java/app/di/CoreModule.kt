/*
 * Declares the app's Koin definitions. single gives one shared instance per container, factory
 * gives a new one on every request, and viewModel gives one kept by the requesting screen's
 * ViewModelStore. Each get() resolves a constructor argument by its type only when the instance is
 * first created, so declaration order here does not matter and a missing type fails only at that
 * moment. Repositories built by Definition objects receive this scope and the call's parameters,
 * and they are cast to their type because those objects return Any.
 */
package app.di

import app.core.virtualclasses.viewmodel.VirtualClassesDetailsViewModel
import app.core.virtualclasses.viewmodel.VirtualClassesViewModel
import com.zalnerix.diary.viewmodel.DiaryViewModel
import data.repository.diary.DiaryRepository
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import data.repository.questionnaires.QuestionnaireRepository
import app.feature.wallet.viewmodel.WalletViewModel
import app.feature.wallet.viewmodel.WebPaymentsViewModel
import app.feature.login.viewmodel.CreateNewPasswordViewModel
import app.home.HomeViewModel
import app.main.settings.viewmodel.AssistantConfigViewModel
import app.main.settings.viewmodel.BasculeConfigViewModel
import app.booking.realtime.BookingHubClient
import data.repository.booking.BookingRepository
import modules.main.booking.presenter.BookingPresenter
import data.repository.AssistantRepository
import data.repository.BasculeRepository
import modules.main.settings.language.LanguageViewModel
import app.home.InstallationRepository
import app.shared.storage.preferences.PreferenceStore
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
import app.core.questionnaires.viewmodel.InductionFormViewModel
import bravevan.viewmodel.BraveVanViewModel
import bravevan.viewmodel.InductionBookingDetailViewModel
import com.zalnerix.app.core.repository.bravevan.BraveVanRepository
import com.zalnerix.app.core.repository.permission.CheckPropertyPermissionRepository
import com.zalnerix.app.core.repository.questionnaires.InductionFormRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * What the Application starts beside ModuleDefinitions: the server connection, the member session,
 * the repositories and the view models that module does not declare, each under its own type.
 */
val coreModule = module {
    // The Definition objects fetch ApiClient by class, so all of them share the one instance
    // declared on the next line.
    single { ApiConfig(get()) }
    single { ApiClient(get()) }
    single { SettingsRepository(get(), get()) }
    single { InstallationRepository(get(), get()) }
    single { PreferenceStore(get()) }
    single { ControlShowPercentPreferences(get()) }
    single { TrainingDataSource(get()) }
    // Without the cast, this single would be registered as Any, and
    // scope.get(TrainingRepository::class) in CalendarExerciseDetailsViewModelDefinition would
    // find nothing.
    single { TrainingRepositoryDefinition(this, it) as TrainingRepository }
    single { BasculeRepository(get()) }
    single { AssistantRepository(get(), get()) }
    single { VirtualClassesRepository(get()) }
    single { SettingsDataSource(get()) }
    single { EditSeriesRepositoryDefinition(this, it) as EditSeriesRepository }
    single { SessionDataSource(get()) }
    single { HistoricalSessionsRepositoryDefinition(this, it) as HistoricalSessionsRepository }
    single { CacheDataSource(get()) }
    // Same cast pattern; CalendarViewModelDefinition looks this up as CalendarRepository.
    single { CalendarRepositoryDefinition(this, it) as CalendarRepository }
    single { StorageDataSource(get()) }
    single { AddOrReplaceRepositoryDefinition(this, it) as AddOrReplaceRepository }
    single { HealthTestRepository(get()) }
    single { ProgressDataSource(get()) }
    single { ProgressRepositoryDefinition(this, it) as ProgressRepository }
    single { WorkoutResumeRepository(get()) }
    single { DiaryRepository(get()) }
    single { BookingRepository(get()) }
    // A factory, so each request reads hubUrl and token anew from the shared ApiConfig; the header
    // value is the token after Bearer and a space.
    factory { get<ApiConfig>().let { BookingHubClient(it.hubUrl, "Bearer " + it.token) } }
    single { QuestionnaireRepository(get()) }
    single { BraveVanRepository(get()) }
    single { CheckPropertyPermissionRepository(get()) }
    single { InductionFormRepository(get()) }
    // Declared as a factory rather than a viewModel, so every get gives a new instance that no
    // ViewModelStore keeps; the first get() is the Context its preferences are read from.
    factory { InductionFormViewModel(get(), get(), get(), get()) }

    // Each viewModel entry is created when a screen first asks for it, and that screen's store
    // returns the same instance until it is cleared.
    viewModel { HomeViewModel(get(), get()) }
    viewModel { CreateNewPasswordViewModel(get(), get()) }
    viewModel { BasculeConfigViewModel(get(), get()) }
    viewModel { AssistantConfigViewModel(get()) }
    viewModel { LanguageViewModel(get(), get()) }
    viewModel { WalletViewModel(get()) }
    viewModel { WebPaymentsViewModel(get(), get(), get()) }
    viewModel { VirtualClassesViewModel(get()) }
    // The only viewModel entry here that takes no arguments.
    viewModel { VirtualClassesDetailsViewModel() }
    viewModel { HealthTestPresenter(get()) }
    viewModel { TracingViewModel(get()) }
    viewModel { StrengthTestViewModel(get(), get()) }
    viewModel { DiaryViewModel(get()) }
    viewModel { BookingPresenter(get()) }
    viewModel { QuestionnaireViewModel(get()) }
    viewModel { BraveVanViewModel(get(), get(), get()) }
    viewModel { InductionBookingDetailViewModel(get(), get()) }
}
