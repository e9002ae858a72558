package app.di

import obsalin.viewmodel.ObsaLinViewModel
import data.repository.progress.ProgressRepository

/**
 * Builds ObsaLinViewModel with only ProgressRepository; virtual is never read.
 */
object ProgressDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val progressRepository: ProgressRepository = scope.a(ProgressRepository::class, null, null)
        return ObsaLinViewModel(progressRepository)
    }
}
