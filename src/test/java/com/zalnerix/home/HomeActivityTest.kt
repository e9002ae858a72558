/*
 * Tests the home screen under Robolectric against the stub server. Each test edits the stub's
 * session JSON and refreshes the settings repository so the app sees the change. It then launches
 * the activity, sends app-wide broadcasts and checks the bottom navigation badge, the navigation
 * destination, shared preferences or started services. setSession has to run before launch so that
 * the new activity starts from the edited state. After any broadcast the main looper is idled
 * before asserting, because the receivers' work runs on it.
 */
package com.zalnerix.home

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.core.result.Result
import app.home.InstallationRepository
import app.util.FitDataConfig
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.zalnerix.health.services.SyncDataFitService
import data.repository.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    /**
     * Fetched in setUp only after the server has started, and shared by setSession and the
     * assertions on stored member preferences.
     */
    private lateinit var settings: SettingsRepository

    @Before
    fun setUp() {
        // Runs first in every test so the stub server is up before any repository is fetched or
        // any screen is launched.
        AppTestSupport.startServer()
        settings = AppTestSupport.get()
    }

    /**
     * Gson hands back the stored element itself, so property changes made through this object edit
     * the stub state in place.
     */
    private fun session(): JsonObject = StubServer.state["session"].asJsonObject

    /**
     * Writes both badge flags into the stub session, then refreshes the repository so the app
     * loads the edited session. The assertion stops the test at once if that refresh request
     * fails.
     */
    private fun setSession(notificationMenu: Boolean, pushPending: Boolean) {
        session()["center"].asJsonObject["centerPermission"].asJsonObject
            .addProperty("isActiveNotificationMenu", notificationMenu)
        session()["memberPreferences"].asJsonObject["notifications"].asJsonObject
            .addProperty("hasPushNotificationPending", pushPending)
        assertTrue(settings.refresh() is Result.Success)
    }

    /**
     * setup runs the activity through create, start and resume. Idling the main looper afterwards
     * lets posted work such as navigation and badge updates finish before the caller inspects
     * views.
     */
    private fun launch(): ActivityController<HomeActivity> {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * getBadge returns null when no badge has been created, and comparing with true turns that
     * null into false, so a missing badge counts as hidden.
     */
    private fun badgeVisible(activity: HomeActivity) =
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view)!!
            .getBadge(R.id.action_center)?.isVisible == true

    /**
     * Null when the controller has no current destination, which would make the equality checks
     * fail.
     */
    private fun currentDestination(activity: HomeActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    @Test
    fun homeOpensOnTheCenterTabWithItsBottomNavigation() {
        val activity = launch().get()
        val menu = activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view)!!.menu
        assertEquals("Center", menu.findItem(R.id.action_center).title)
        // The launch destination is main_center, a different id from the nav_center destination
        // the scroll test navigates to.
        assertEquals(R.id.main_center, currentDestination(activity))
    }

    @Test
    fun badgeShowsOnlyWhenAPushIsPendingAndTheNotificationMenuIsActive() {
        // Three launches cover the cases: only both flags true shows the badge, and turning either
        // flag off on its own hides it.
        setSession(notificationMenu = true, pushPending = true)
        assertTrue(badgeVisible(launch().get()))
        setSession(notificationMenu = false, pushPending = true)
        assertFalse(badgeVisible(launch().get()))
        setSession(notificationMenu = true, pushPending = false)
        assertFalse(badgeVisible(launch().get()))
    }

    @Test
    fun notificationBroadcastShowsTheBadgeAndStoresThePendingFlag() {
        setSession(notificationMenu = true, pushPending = false)
        val activity = launch().get()
        assertFalse(badgeVisible(activity))
        // The extra carries the new pending state. The receiver both shows the badge and writes
        // the flag into the stored member preferences.
        app.sendBroadcast(Intent("com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION").putExtra("THERE_NOTIFICATIONS", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(badgeVisible(activity))
        assertTrue(settings.getMemberPreferences().notifications.hasPushNotificationPending)

        // Sending false to the same activity instance hides the badge again.
        app.sendBroadcast(Intent("com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION").putExtra("THERE_NOTIFICATIONS", false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(badgeVisible(activity))
    }

    @Test
    fun notificationBroadcastDoesNotShowTheBadgeWithoutTheNotificationMenu() {
        setSession(notificationMenu = false, pushPending = false)
        val activity = launch().get()
        app.sendBroadcast(Intent("com.Intelinova.TgApp.THERE_IS_A_NOTIFICATION").putExtra("THERE_NOTIFICATIONS", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(badgeVisible(activity))
        // With the notification menu off, the broadcast changes neither the badge nor the stored
        // pending flag.
        assertFalse(settings.getMemberPreferences().notifications.hasPushNotificationPending)
    }

    @Test
    fun signOffBroadcastFinishesHome() {
        val activity = launch().get()
        // Sent through the application context, so it reaches the running activity's receiver,
        // which finishes the activity.
        app.sendBroadcast(Intent("com.Intelinova.TgApp.SIGN_OFF"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scrollToContactNavigatesOnlyWhereTheDestinationHasTheAction() {
        val activity = launch().get()
        (activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment)
            .navController.navigate(R.id.nav_center)
        // The broadcast arrives while nav_center is showing. The activity must stay open and the
        // destination unchanged.
        app.sendBroadcast(Intent("com.Intelinova.TgApp.SCROLL_TO_CONTACT"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(R.id.nav_center, currentDestination(activity))
    }

    /**
     * Uses the same yyyy-MM-dd pattern and default locale as today in the test below, so stored
     * dates compare as equal strings. For example, day(0) equals today.
     */
    private fun day(daysAgo: Int): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -daysAgo)
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
    }

    @Test
    fun installationIsSavedWithoutLastUpdateAfterThirtyDaysOrWhenTheCounterReachedTen() {
        val preferences = AppTestSupport.get<InstallationRepository>().installationPreferences
        val stored = preferences.sharedPreferences
        // The installation record the app writes on save. It is cleared before each launch, so
        // idCenter reflects only that launch.
        val parse = app.getSharedPreferences("parse_installation", 0)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        // commit writes synchronously, so the seeded date, the counter and the cleared record are
        // in place before launch reads them.
        fun launchWith(lastUpdate: String?, count: Int) {
            stored.edit().putString(preferences.lastUpdateKey, lastUpdate).putInt(preferences.executionCountKey, count).commit()
            parse.edit().clear().commit()
            launch()
        }

        // No last update: saved, tagged with the member's center, and today recorded
        launchWith(null, 4)
        // The save completes asynchronously, so the test polls until the stored date becomes
        // today. By then the counter is back to 0 and the record holds the centre id from the stub
        // session.
        AppTestSupport.idleUntil { stored.getString(preferences.lastUpdateKey, "") == today }
        assertEquals("101", parse.getString("idCenter", null))
        assertEquals(0, stored.getInt(preferences.executionCountKey, -1))

        // 30 days old: saved again
        launchWith(day(30), 3)
        AppTestSupport.idleUntil { stored.getString(preferences.lastUpdateKey, "") == today }
        assertEquals(0, stored.getInt(preferences.executionCountKey, -1))

        // 29 days old with a count of 9: only counted, up to 10
        launchWith(day(29), 9)
        // This case has no change to wait for, so a short sleep and an idle give any background
        // work a chance to run. The checks then confirm the date stayed, the counter went from 9
        // to 10 and no record was written.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(day(29), stored.getString(preferences.lastUpdateKey, ""))
        assertEquals(10, stored.getInt(preferences.executionCountKey, -1))
        assertNull(parse.getString("idCenter", null))

        // The counter has reached 10: saved and reset
        launchWith(day(29), 10)
        AppTestSupport.idleUntil { stored.getString(preferences.lastUpdateKey, "") == today }
        assertEquals(0, stored.getInt(preferences.executionCountKey, -1))
    }

    @Test
    fun fitSyncStartsOnlyWhenFitPermissionsAreGranted() {
        launch()
        // With no fitness scopes granted, the launch starts no service at all.
        assertNull(shadowOf(app).nextStartedService)

        val account = FitDataConfig.getAccount(app)
        // Adds the fitness scopes to the account returned by FitDataConfig.getAccount. The finally
        // block clears them so they do not stay granted for later tests.
        account.grantedScopes.addAll(FitDataConfig.fitnessOptions.scopes)
        try {
            launch()
            assertEquals(SyncDataFitService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        } finally {
            account.grantedScopes.clear()
        }
    }
}
