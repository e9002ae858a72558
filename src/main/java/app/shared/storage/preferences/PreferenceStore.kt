package app.shared.storage.preferences

import android.content.Context

/** Whether the center tab is enabled, as its navigation argument last said. */
class PreferenceStore(context: Context) {
    val sharedPreferences = context.getSharedPreferences("center", Context.MODE_PRIVATE)
    val key = "center_enabled"
}
