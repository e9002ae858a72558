package com.proyecto.fitship

import android.app.Application
import app.di.appModule
import app.di.coreModule
import app.weight.di.weightModule
import com.parse.Parse
import data.repository.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Starts dependency injection and Parse, then fetches the member session once, off the main
 * thread ([sessionLoad]).
 */
class FitshipApplication : Application() {

    lateinit var sessionLoad: Thread

    override fun onCreate() {
        super.onCreate()
        // A test host creates one Application per test in the same process: start Koin afresh.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@FitshipApplication)
            modules(coreModule, appModule, weightModule)
        }
        Parse.initialize(this)
        val settingsRepository: SettingsRepository = GlobalContext.get().get()
        sessionLoad = Thread { settingsRepository.refresh() }.apply { start() }
    }
}
