/*
 * Keeps one BasculeConfig as JSON under a single key in private preferences. load returns a
 * default BasculeConfig when nothing has been saved yet.
 */
package data.repository

import android.content.Context
import com.google.gson.Gson
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig

/** The smart-scale profile, kept on this device. */
class BasculeRepository(context: Context) {
    private val sharedPreferences = context.getSharedPreferences("bascule", Context.MODE_PRIVATE)

    fun load(): BasculeConfig =
        sharedPreferences.getString(KEY, null)?.let { Gson().fromJson(it, BasculeConfig::class.java) } ?: BasculeConfig()

    fun save(config: BasculeConfig) {
        // apply writes to disk asynchronously, but a load right after already sees the new value.
        sharedPreferences.edit().putString(KEY, Gson().toJson(config)).apply()
    }

    private companion object {
        const val KEY = "config"
    }
}
