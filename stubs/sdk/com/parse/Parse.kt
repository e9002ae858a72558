// Stand-in for the Parse Android SDK (com.parse), which the registry does not serve for AndroidX.
// Only the members the app calls: initialising, the current installation and saving it. Saving
// records the installation's fields in this device's SharedPreferences; nothing leaves the machine.
package com.parse

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper

object Parse {
    internal var preferences: SharedPreferences? = null

    @JvmStatic
    fun initialize(context: Context) {
        preferences = context.applicationContext.getSharedPreferences("parse_installation", Context.MODE_PRIVATE)
        ParseInstallation.current = null
    }
}

class ParseException(val code: Int, message: String) : Exception(message) {
    companion object {
        const val NOT_INITIALIZED = 109
    }
}

fun interface SaveCallback {
    fun done(e: ParseException?)
}

class ParseInstallation private constructor() {
    private val fields = mutableMapOf<String, Any?>()

    fun put(key: String, value: Any?) {
        fields[key] = value
    }

    fun get(key: String): Any? = fields[key] ?: Parse.preferences?.all?.get(key)

    /** Writes the fields to the local store and reports to [callback] on the main thread. */
    fun saveInBackground(callback: SaveCallback) {
        val preferences = Parse.preferences
        Thread {
            val error = if (preferences == null) {
                ParseException(ParseException.NOT_INITIALIZED, "Parse is not initialized")
            } else {
                val editor = preferences.edit()
                fields.forEach { (key, value) -> editor.putString(key, value?.toString()) }
                editor.commit()
                null
            }
            Handler(Looper.getMainLooper()).post { callback.done(error) }
        }.start()
    }

    companion object {
        internal var current: ParseInstallation? = null

        @JvmStatic
        fun getCurrentInstallation(): ParseInstallation =
            current ?: ParseInstallation().also { current = it }
    }
}
