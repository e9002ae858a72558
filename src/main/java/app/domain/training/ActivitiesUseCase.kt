/*
 * Wraps a CalendarRepository for callers and adds no logic itself.
 */
package app.domain.training

import data.repository.training.CalendarRepository

class ActivitiesUseCase(val calendarRepository: CalendarRepository)
