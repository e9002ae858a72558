package app.di

import app.training.addreplace.AddOrReplaceSportViewModel
import data.repository.SettingsRepository
import data.repository.training.AddOrReplaceRepository

object SessionDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        // Settings is fetched first, matching AddOrReplaceSportViewModel's parameter order; if
        // either lookup throws, nothing is constructed.
        val settingsRepository: SettingsRepository = scope.a(SettingsRepository::class, null, null)
        val storageRepository: AddOrReplaceRepository = scope.a(AddOrReplaceRepository::class, null, null)
        return AddOrReplaceSportViewModel(
            settingsRepository,
            storageRepository,
        )
    }
}
