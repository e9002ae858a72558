/*
 * Builds a new CalendarViewModel on each call from the settings and calendar repositories found in
 * scope. The DefinitionParameters argument is ignored.
 */
package app.di

import app.calendar.usecase.CalendarViewModel
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CalendarViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val calendarRepository: CalendarRepository = scope.get(CalendarRepository::class, null, null)
        // Settings come first and the calendar repository second, in the constructor's order.
        return CalendarViewModel(
            settingsRepository,
            calendarRepository,
        )
    }
}
