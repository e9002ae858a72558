package app.shared.storage.preferences

import android.content.Context
import data.preferences.ControlShowPercentPreferences

/** Whether the center tab is enabled, as its navigation argument last said; the show-percent flags. */
class PreferenceStore(context: Context) {
    val sharedPreferences = context.getSharedPreferences("center", Context.MODE_PRIVATE)
    val key = "center_enabled"
    @JvmField val showPercentPreferences = ControlShowPercentPreferences(context)
}
