package app.di

import app.calendar.usecase.RegisterActivityInCalendarViewModel
import data.repository.SettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import data.repository.training.CalendarRepository

/**
 * Same inputs as CalendarViewModelDefinition, but yields RegisterActivityInCalendarViewModel; both
 * repositories come from scope, and the parameters are unused.
 */
object RegisterActivityInCalendarViewModelDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any {
        val settingsRepository: SettingsRepository = scope.get(SettingsRepository::class, null, null)
        val repository: CalendarRepository = scope.get(CalendarRepository::class, null, null)
        return RegisterActivityInCalendarViewModel(
            settingsRepository,
            repository,
        )
    }
}
