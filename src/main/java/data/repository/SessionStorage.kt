package data.repository

import android.content.Context

/**
 * The member session as the server last sent it: one JSON value per part (center, regional
 * settings, time zone, user, member preferences), each under the name the server gives it.
 */
class SessionStorage(context: Context) {
    val sharedPreferences = context.getSharedPreferences("member_session", Context.MODE_PRIVATE)
    val centerKey = "center"
    val memberPreferencesKey = "memberPreferences"
    val regionalSettingsKey = "regionalSettings"
    val assistantConfigKey = "assistantConfig"
}
