package com.proyecto.fitship

import android.os.Looper
import data.repository.ApiConfig
import data.repository.SettingsRepository
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The app as a test meets it: the stub server running and the start's session fetch finished. */
object AppTestSupport {

    val app: FitshipApplication
        get() = RuntimeEnvironment.getApplication() as FitshipApplication

    inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /** Starts (or resets) the stub server, points the app at it and reloads the member session. */
    fun startServer() {
        StubServer.start()
        app.sessionLoad.join()
        get<ApiConfig>().sharedPreferences.edit().putString(ApiConfig.BASE_URL_KEY, StubServer.url).commit()
        get<SettingsRepository>().refresh()
    }

    /** Runs the main looper until [done] holds, letting background work post its results. */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }
}
