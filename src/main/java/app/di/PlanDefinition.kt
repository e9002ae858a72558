package app.di

import app.training.addreplace.WorkoutDetailsViewModel
import data.repository.SettingsRepository
import data.repository.training.EditSeriesRepository
import data.repository.training.TrainingRepository

/**
 * Combines TrainingRepository with EditSeriesRepository, the type SettingsDefinition returns;
 * arguments go in settings, training, edit-series order.
 */
object PlanDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val trainingRepository: TrainingRepository = scope.a(TrainingRepository::class, null, null)
        val editSeriesRepository: EditSeriesRepository = scope.a(EditSeriesRepository::class, null, null)
        return WorkoutDetailsViewModel(
            settingsRepository,
            trainingRepository,
            editSeriesRepository,
        )
    }
}
