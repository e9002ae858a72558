package app.di

import app.training.addreplace.HistoricalSessionsViewModel
import data.repository.SettingsRepository
import data.repository.training.HistoricalSessionsRepository

/**
 * Creates a new HistoricalSessionsViewModel on every call; virtual is ignored and both
 * repositories come from scope.
 */
object ExerciseListDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val storageRepository: HistoricalSessionsRepository = scope.a(HistoricalSessionsRepository::class, null, null)
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        return HistoricalSessionsViewModel(
            storageRepository,
            settingsRepository,
        )
    }
}
