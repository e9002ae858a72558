package app.di

import app.calendar.usecase.RegisterActivityInCalendarViewModel
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository

/**
 * Same inputs as ExerciseDefinition, but yields RegisterActivityInCalendarViewModel; both
 * repositories come from scope, and virtual is unused.
 */
object RoutineDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val repository: CalendarRepository = scope.a(CalendarRepository::class, null, null)
        return RegisterActivityInCalendarViewModel(
            settingsRepository,
            repository,
        )
    }
}
