package app.di

import android.content.Context
import data.repository.ApiClient
import data.repository.training.EditSeriesRepository
import data.source.training.SettingsDataSource

/**
 * Produces EditSeriesRepository, not a settings object; its third argument is SettingsDataSource,
 * and virtual is never read.
 */
object SettingsDefinition : Function2<u0.a.c.o.a, u0.a.c.l.a, Any> {
    override fun invoke(scope: u0.a.c.o.a, virtual: u0.a.c.l.a): Any {
        val context: Context = scope.a(Context::class, null, null)
        val apiClient: ApiClient = scope.a(ApiClient::class, null, null)
        val settingsDataSource: SettingsDataSource = scope.a(SettingsDataSource::class, null, null)
        return EditSeriesRepository(context, apiClient, settingsDataSource)
    }
}
