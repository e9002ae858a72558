/*
 * Hosts the home navigation graph behind a bottom navigation bar and keeps a red badge on the
 * center item in step with pending push notifications. On creation it sets the badge from stored
 * member preferences, registers a receiver for three broadcast actions, and refreshes the Parse
 * installation based on a stored last-update date and launch counter. It also starts
 * SyncDataFitService when the Google Fit account has the required permissions. The receiver,
 * registered in onCreate and unregistered in onDestroy, finishes the activity on sign-off,
 * navigates to the center contact section, or updates the badge and persists the
 * pending-notification flag.
 */
package com.zalnerix.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.home.HomeViewModel
import app.home.InstallationSaveCallback
import app.ui.base.FontScaleActivity
import app.util.FitDataConfig
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.Gson
import com.parse.ParseInstallation
import com.proyecto.fitship.R
import com.zalnerix.health.services.SyncDataFitService
import kotlinx.android.synthetic.main.activity_home.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class HomeActivity : FontScaleActivity() {

    private val viewModel: HomeViewModel by viewModel()

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        home_bottom_nav_view.setupWithNavController(hostFragment.navController)
        navController = hostFragment.navController
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.Intelinova.TgApp.SIGN_OFF")
        intentFilter.addAction("com.Intelinova.TgApp.SCROLL_TO_CONTACT")
        intentFilter.addAction("com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION")
        // The badge shows only when a push notification is pending and the center's notification
        // menu is active; in every other case it is created but hidden.
        if (viewModel.memberRepository.getMemberPreferences().notifications.hasPushNotificationPending && viewModel.memberRepository.getCenterData().centerPermission.isActiveNotificationMenu) {
            home_bottom_nav_view.getOrCreateBadge(R.id.action_center)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.status_red))
            home_bottom_nav_view.getOrCreateBadge(R.id.action_center).setVisible(true)
        } else {
            home_bottom_nav_view.getOrCreateBadge(R.id.action_center).setVisible(false)
        }
        // actionReceiver is a property initialised when the activity is constructed, so it already
        // exists here; onDestroy unregisters it.
        registerReceiver(actionReceiver, intentFilter)

        // Save the Parse installation when there is no last update, it is at least 30 days old
        // or the launch counter has reached 10; otherwise only count this launch
        val preferences = viewModel.installationRepository.installationPreferences
        val lastUpdate =
            preferences.sharedPreferences.getString(preferences.lastUpdateKey, "")
        // checkLastUpdateMaxDays also returns false for an unparseable date, so such a value
        // counts as recent. Example: a counter of 9 takes this branch and stores 10; on the next
        // launch 10 is not below 10, so the else branch resets it to 0 and saves.
        if (!lastUpdate.isNullOrEmpty() && !checkLastUpdateMaxDays(lastUpdate) &&
            preferences.sharedPreferences.getInt(preferences.executionCountKey, 0) < 10
        ) {
            viewModel.installationRepository.updateInstallation()
            val executionCount =
                preferences.sharedPreferences.getInt(preferences.executionCountKey, 0) + 1
            preferences.sharedPreferences.edit()
                .putInt(preferences.executionCountKey, executionCount).apply()
        } else {
            preferences.sharedPreferences.edit().putInt(preferences.executionCountKey, 0).apply()
            viewModel.installationRepository.updateInstallation()
            // The save runs in the background, with a callback built from the view model.
            ParseInstallation.getCurrentInstallation()
                .saveInBackground(InstallationSaveCallback(viewModel))
        }

        // Data sync starts only when the Fit account already holds the permissions in
        // FitDataConfig.fitnessOptions.
        if (GoogleSignIn.hasPermissions(FitDataConfig.getAccount(this), FitDataConfig.fitnessOptions)) {
            SyncDataFitService.start(this)
        }
    }

    /**
     * Returns true when lastUpdate, read as yyyy-MM-dd in the default locale, lies at least 30
     * whole days before now; an empty or unparseable string gives false. The millisecond gap is
     * divided down to seconds and then to days with integer division, so 29 days and 23 hours
     * yields 29 and false, while exactly 30 days yields true.
     */
    private fun checkLastUpdateMaxDays(lastUpdate: String): Boolean {
        var isMaxDaysValid = false
        if (lastUpdate.isNotEmpty()) {
            try {
                val lastUpdateDay: Calendar = Calendar.getInstance()
                val lastUpdateDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(lastUpdate)
                if (lastUpdateDate != null) {
                    lastUpdateDay.time = lastUpdateDate
                    val today = Calendar.getInstance()
                    val diff: Long =
                        (today.timeInMillis - lastUpdateDay.timeInMillis) / 1000
                    val days = diff / 60 / 60 / 24
                    isMaxDaysValid = days >= 30
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return isMaxDaysValid
    }

    override fun onDestroy() {
        unregisterReceiver(actionReceiver)
        super.onDestroy()
    }

    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.action?.also {
                when (it) {
                    "com.Intelinova.TgApp.SIGN_OFF" -> {
                        this@HomeActivity.finish()
                    }
                    "com.Intelinova.TgApp.SCROLL_TO_CONTACT" -> {
                        // Navigation happens only if the current destination defines
                        // action_to_scroll_center_contact, because navigate rejects an action it
                        // cannot resolve; scrollToContact=true is passed as an argument.
                        navController.currentDestination?.let {
                            val action =
                                it.getAction(R.id.action_to_scroll_center_contact)
                            if (action != null) {
                                val args = Bundle()
                                args.putBoolean("scrollToContact", true)
                                navController.navigate(
                                    R.id.action_to_scroll_center_contact,
                                    args,
                                    null
                                )
                            }
                        }
                    }
                    "com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION" -> {
                        if (context != null) {
                            val thereAreNotifications =
                                intent.getBooleanExtra(
                                    "THERE_NOTIFICATIONS",
                                    false
                                )
                            // A notification shows the badge and writes the whole member
                            // preferences back as Gson JSON with hasPushNotificationPending set,
                            // so onCreate can show the badge again later.
                            if (thereAreNotifications && viewModel.memberRepository.getCenterData().centerPermission.isActiveNotificationMenu) {
                                home_bottom_nav_view.getOrCreateBadge(R.id.action_center)
                                    .setBackgroundColor(ContextCompat.getColor(context, R.color.status_red))
                                home_bottom_nav_view.getOrCreateBadge(R.id.action_center).setVisible(true)
                                val settings = viewModel.memberRepository.getMemberPreferences()
                                settings.notifications.hasPushNotificationPending = true
                                val storage = viewModel.memberRepository.storage
                                storage.sharedPreferences.edit()
                                    .putString(storage.memberPreferencesKey, Gson().toJson(settings))
                                    .apply()
                            } else {
                                // Here only the badge is hidden; the stored pending flag is left
                                // unchanged.
                                home_bottom_nav_view.getOrCreateBadge(R.id.action_center).setVisible(false)
                            }
                        }
                    }
                }
            }
        }
    }
}
