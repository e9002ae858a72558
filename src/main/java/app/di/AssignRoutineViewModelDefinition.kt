/*
 * Builds an AssignRoutineViewModel for the dependency container. It resolves the settings,
 * workout-resume and progress repositories from the given scope and returns a new instance on each
 * call. The DefinitionParameters argument is never read.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import obsalin.viewmodel.AssignRoutineViewModel
import data.repository.SettingsRepository
import data.repository.progress.ProgressRepository
import data.repository.workout.WorkoutResumeRepository

object AssignRoutineViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        // Null qualifier and null parameters, so each lookup gets the default binding for that
        // type.
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val resumeRepository: WorkoutResumeRepository = scope.get(WorkoutResumeRepository::class, null, null)
        val progressRepository: ProgressRepository = scope.get(ProgressRepository::class, null, null)
        return AssignRoutineViewModel(
            settingsRepository,
            resumeRepository,
            progressRepository,
        )
    }
}
