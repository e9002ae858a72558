package app.di

import app.training.addreplace.WorkoutViewModel
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository

/**
 * Builds WorkoutViewModel from settings and TrainingRepository; virtual is unused and each call
 * returns a new instance.
 */
object ReportDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val trainingRepository: TrainingRepository = scope.a(TrainingRepository::class, null, null)
        return WorkoutViewModel(
            settingsRepository,
            trainingRepository,
        )
    }
}
