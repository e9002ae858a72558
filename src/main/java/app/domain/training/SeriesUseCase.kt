/*
 * Wraps an EditSeriesRepository for callers and adds no logic itself.
 */
package app.domain.training

import data.repository.training.EditSeriesRepository

class SeriesUseCase(val editSeriesRepository: EditSeriesRepository)
