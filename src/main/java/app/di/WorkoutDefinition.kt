package app.di

import obsalin.viewmodel.AssignRoutineViewModel
import data.repository.SettingsRepository
import data.repository.progress.ProgressRepository
import data.repository.workout.WorkoutResumeRepository

/**
 * Three repositories are taken from scope in constructor order before AssignRoutineViewModel is
 * built; a throw from any lookup stops construction.
 */
object WorkoutDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val resumeRepository: WorkoutResumeRepository = scope.a(WorkoutResumeRepository::class, null, null)
        val progressRepository: ProgressRepository = scope.a(ProgressRepository::class, null, null)
        return AssignRoutineViewModel(
            settingsRepository,
            resumeRepository,
            progressRepository,
        )
    }
}
