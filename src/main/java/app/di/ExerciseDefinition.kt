package app.di

import app.calendar.usecase.CalendarViewModel
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository

/**
 * Returns a new CalendarViewModel on each call, typed as Any, so callers cast to use it.
 */
object ExerciseDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val trainingRepository: CalendarRepository = scope.a(CalendarRepository::class, null, null)
        return CalendarViewModel(
            settingsRepository,
            trainingRepository,
        )
    }
}
