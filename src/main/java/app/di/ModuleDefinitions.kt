/*
 * Fills a Koin module with the app's use cases and view models. Use cases are factories, so each
 * resolution builds a new instance whose single constructor argument comes from the container
 * through get(). Each view model is built by a matching Definition function, which is handed the
 * resolving scope and the parameters passed at injection. The result is cast to the view model
 * type under which Koin registers it.
 */
package app.di

import app.training.addreplace.AddOrReplaceExerciseDetailViewModel
import app.training.addreplace.AddOrReplaceExerciseViewModel
import app.training.addreplace.AddOrReplaceSportViewModel
import app.training.addreplace.HistoricalSessionsViewModel
import app.training.addreplace.SessionsTrainingViewModel
import app.training.addreplace.WorkoutDetailsViewModel
import app.training.addreplace.WorkoutViewModel
import app.calendar.usecase.CalendarExerciseDetailsViewModel
import app.calendar.usecase.CalendarViewModel
import app.calendar.usecase.RegisterActivityInCalendarViewModel
import app.domain.selftraining.SelfTrainingUseCase
import app.domain.training.ActivitiesUseCase
import app.domain.training.ExercisesUseCase
import app.domain.training.SeriesUseCase
import app.domain.training.SessionsUseCase
import app.domain.training.TrainingPlanUseCase
import obsalin.viewmodel.AssignRoutineViewModel
import obsalin.viewmodel.ObsaLinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Being a function of Module lets appModule pass this object straight in as its moduleDeclaration.
 */
object ModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {

        // get() resolves the constructor argument by type; if nothing in the container provides
        // that type, resolving this use case fails.
        module.factory { TrainingPlanUseCase(get()) }
        module.factory { SeriesUseCase(get()) }
        module.factory { SessionsUseCase(get()) }
        module.factory { ActivitiesUseCase(get()) }
        module.factory { SelfTrainingUseCase(get()) }
        module.factory { ExercisesUseCase(get()) }

        // The cast sets the registered type; without it Koin would register whatever type the
        // Definition function returns.
        module.viewModel { SessionsTrainingViewModelDefinition(this, it) as SessionsTrainingViewModel }
        module.viewModel { WorkoutViewModelDefinition(this, it) as WorkoutViewModel }
        module.viewModel { WorkoutDetailsViewModelDefinition(this, it) as WorkoutDetailsViewModel }
        module.viewModel { AddOrReplaceExerciseViewModelDefinition(this, it) as AddOrReplaceExerciseViewModel }
        module.viewModel { HistoricalSessionsViewModelDefinition(this, it) as HistoricalSessionsViewModel }
        module.viewModel { AddOrReplaceExerciseDetailViewModelDefinition(this, it) as AddOrReplaceExerciseDetailViewModel }
        module.viewModel { AddOrReplaceSportViewModelDefinition(this, it) as AddOrReplaceSportViewModel }

        module.viewModel { ObsaLinViewModelDefinition(this, it) as ObsaLinViewModel }
        module.viewModel { AssignRoutineViewModelDefinition(this, it) as AssignRoutineViewModel }

        module.viewModel { CalendarViewModelDefinition(this, it) as CalendarViewModel }
        module.viewModel { CalendarExerciseDetailsViewModelDefinition(this, it) as CalendarExerciseDetailsViewModel }
        module.viewModel { RegisterActivityInCalendarViewModelDefinition(this, it) as RegisterActivityInCalendarViewModel }
    }
}
