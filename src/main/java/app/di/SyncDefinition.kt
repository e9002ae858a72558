package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.HistoricalSessionsRepository
import data.source.training.SessionDataSource

/**
 * Produces HistoricalSessionsRepository backed by SessionDataSource; context and apiClient are
 * fetched first, matching the constructor's order.
 */
object SyncDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val dataSource: SessionDataSource = scope.a(SessionDataSource::class, null, null)
        return HistoricalSessionsRepository(context, apiClient, dataSource)
    }
}
