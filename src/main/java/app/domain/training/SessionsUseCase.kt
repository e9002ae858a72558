/*
 * Wraps a HistoricalSessionsRepository for callers and adds no logic itself.
 */
package app.domain.training

import data.repository.training.HistoricalSessionsRepository

class SessionsUseCase(val historicalSessionsRepository: HistoricalSessionsRepository)
