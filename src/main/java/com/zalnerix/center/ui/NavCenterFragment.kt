/*
 * Each time its view is created, copies the centerEnabled navigation argument into shared
 * preferences under the key the injected PreferenceStore supplies, then shows fragment_nav_center.
 */
package com.zalnerix.center.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import app.shared.navigation.args.NavCenterSettings
import app.shared.storage.preferences.PreferenceStore
import com.proyecto.fitship.R
import org.koin.android.ext.android.getKoin

/**
 * [Fragment] used as a placeholder in the navigation menu.
 * It saves the value of the "centerEnabled" navigation argument in the preferences.
 */
class NavCenterFragment : Fragment() {

    /**
     * Arguments are parsed lazily on first access, and that access throws IllegalStateException
     * when the fragment has no arguments bundle.
     */
    private val navState: NavCenterSettings by NavArgsLazy(NavCenterSettings::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Resolved from Koin on first use; NONE mode skips locking.
     */
    private val preferences by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<PreferenceStore>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val centerEnabled = navState.centerEnabled
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences.sharedPreferences.edit().putBoolean(preferences.key, centerEnabled).apply()
        return inflater.inflate(R.layout.fragment_nav_center, container, false)
    }

}
