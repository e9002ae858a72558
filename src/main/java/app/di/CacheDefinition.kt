package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.CalendarRepository
import data.source.training.CacheDataSource

/**
 * Produces CalendarRepository, requested by ExerciseDefinition and RoutineDefinition; it takes no
 * ApiConfig, only context, client and CacheDataSource.
 */
object CacheDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val dataSource: CacheDataSource = scope.a(CacheDataSource::class, null, null)
        return CalendarRepository(
            context,
            apiClient,
            dataSource,
        )
    }
}
