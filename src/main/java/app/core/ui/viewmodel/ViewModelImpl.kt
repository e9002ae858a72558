package app.core.ui.viewmodel

import android.app.Application
import android.content.Context
import app.shared.storage.preferences.PreferenceStore
import data.repository.SettingsRepository

/** What a screen's view model may reach: the context, the app's stores and the member session. */
class ViewModelImpl(
    val context: Context,
    val preferencesStore: PreferenceStore,
    val contextHolder: Application,
    val sessionDependency: SettingsRepository
)
