package app.di

import app.calendar.usecase.CalendarExerciseDetailsViewModel
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository

/**
 * Builds CalendarExerciseDetailsViewModel over TrainingRepository; virtual is unused and a new
 * instance is returned on each call.
 */
object TrainingDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val repository: TrainingRepository = scope.a(TrainingRepository::class, null, null)
        return CalendarExerciseDetailsViewModel(
            settingsRepository,
            repository,
        )
    }
}
