package modules.main.healthtest.viewmodel

import androidx.lifecycle.ViewModel
import app.shared.storage.preferences.PreferenceStore

/** The health test host's state: the stored preferences (whether to show the percentage). */
class HealthTestPresenter(@JvmField val preferenceStore: PreferenceStore) : ViewModel()
