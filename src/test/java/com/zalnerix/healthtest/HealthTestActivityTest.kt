/*
 * Tests HealthTestActivity, started with a HealthTestData that carries the option type, for its
 * tracing history and its strength results. Each list has a header row at position 0 followed by
 * one text row per result. rows waits for the expected item count, lays the list out and reads the
 * rows, and header reaches the header's buttons. Tests change the stub server's health tests or
 * regional settings before launching. The info dialog's three ways out are checked against
 * ControlShowPercentPreferences.
 */
package com.zalnerix.healthtest

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.uimodel.profile.HealthTestData
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType.STRENGTH
import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType.TRACING
import com.zalnerix.healthtest.ui.activities.HealthTestActivity
import com.zalnerix.settings.activity.SettingsActivity
import data.preferences.ControlShowPercentPreferences
import data.repository.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class HealthTestActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun launch(type: ProgressProfileOptionsType) = Robolectric.buildActivity(
        HealthTestActivity::class.java,
        Intent(app, HealthTestActivity::class.java).putExtras(bundleOf("data" to HealthTestData(type, 4)))
    ).setup().get()

    /** The list's texts below its header, once [rowCount] rows are shown. */
    private fun rows(activity: HealthTestActivity, id: Int, rowCount: Int): List<String> {
        val recycler = activity.findViewById<RecyclerView>(id)
        // Counts the header, so two result rows mean three items.
        AppTestSupport.idleUntil { recycler.adapter?.itemCount == rowCount + 1 }
        ScreenSupport.layout(recycler)
        // Each row's item view must be a TextView, or the cast throws.
        return (1..rowCount).map { (recycler.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
    }

    private fun header(activity: HealthTestActivity, id: Int) =
        activity.findViewById<RecyclerView>(id).findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun tracingHistoryLoadsAndHeaderButtonsOpenSettingsAndClose() {
        val activity = launch(TRACING)
        // Two tracing results, each shown as its date followed by its rating.
        assertEquals(listOf("2026-09-14 Fair", "2026-11-02 Good"), rows(activity, R.id.recycler_tracing, 2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.frame_loading).visibility)

        // The settings and close buttons are inside the list's header row, not in the activity's
        // layout.
        header(activity, R.id.recycler_tracing).findViewById<View>(R.id.iv_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        header(activity, R.id.recycler_tracing).findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyTracingHistoryShowsTheEmptyRow() {
        // With no tracing results, the list holds the header and one row with the empty text.
        StubServer.state["healthTests"].asJsonObject.add("tracing", JsonArray())
        assertEquals(listOf("No results yet"), rows(launch(TRACING), R.id.recycler_tracing, 1))
    }

    @Test
    fun strengthResultsLoadInKilogramsAndAnotherTypeReloadsTheList() {
        val activity = launch(STRENGTH)
        assertEquals(listOf("2026-09-14 50 kg × 10", "2026-11-02 60 kg × 8"), rows(activity, R.id.recycler_strength_info, 2))
        // The header summary shows the highest of the listed weights.
        assertEquals("Best: 60 kg", header(activity, R.id.recycler_strength_info).findViewById<TextView>(R.id.tv_summary).text.toString())

        ScreenSupport.clickText("Squat")
        // Waits for two items, the header and one row, which tells the reload from the earlier
        // two-row list.
        AppTestSupport.idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_strength_info).adapter!!.itemCount == 2 }
        assertEquals(listOf("2026-11-02 80 kg × 6"), rows(activity, R.id.recycler_strength_info, 1))
    }

    @Test
    fun strengthResultsAreListedAgainWhenTheirViewIsRecreated() {
        val activity = launch(STRENGTH)
        rows(activity, R.id.recycler_strength_info, 2)
        val fragments = activity.supportFragmentManager.findFragmentById(R.id.health_test_nav_fragment)!!.childFragmentManager
        val strength = fragments.primaryNavigationFragment!!
        // Detaching and attaching the same fragment destroys and recreates its view while the
        // fragment stays, so the list must be filled again and the loading frame hidden.
        fragments.beginTransaction().detach(strength).commitNow()
        fragments.beginTransaction().attach(strength).commitNow()
        assertEquals(listOf("2026-09-14 50 kg × 10", "2026-11-02 60 kg × 8"), rows(activity, R.id.recycler_strength_info, 2))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.frame_loading).visibility)
    }

    @Test
    fun strengthResultsShowPoundsForAnImperialMember() {
        // Switches the member to inches and pounds, and refresh makes the settings repository pick
        // up the change before launch.
        StubServer.state["session"].asJsonObject["regionalSettings"].asJsonObject.apply {
            addProperty("centimetersText", "in")
            addProperty("kilogramsText", "lb")
        }
        AppTestSupport.get<SettingsRepository>().refresh()
        // Kilograms are converted to pounds and rounded to one decimal: 50 kg is about 110.23 lb
        // and shows as 110.2, 60 kg shows as 132.3.
        assertEquals(listOf("2026-09-14 110.2 lb × 10", "2026-11-02 132.3 lb × 8"), rows(launch(STRENGTH), R.id.recycler_strength_info, 2))
    }

    @Test
    fun infoDialogDismissesAndDontShowAgainTurnsThePercentageOffForThatType() {
        val preferences = AppTestSupport.get<ControlShowPercentPreferences>()
        launch(STRENGTH)
        // OK only closes the dialog.
        ScreenSupport.clickText("OK")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        launch(STRENGTH)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_close).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Closing with the X also leaves the percentage turned on for the strength type.
        assertTrue(preferences.isShown(STRENGTH.ordinal))

        launch(STRENGTH)
        ScreenSupport.clickText("Don't show again")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // "Don't show again" stores false under keyForType4. Reading with true as the default
        // makes sure the false was written, while the tracing type stays on.
        assertFalse(preferences.sharedPreferences.getBoolean(preferences.keyForType4, true))
        assertTrue(preferences.isShown(TRACING.ordinal))
        // After "Don't show again", a new launch must show no new dialog, so the latest dialog is
        // still this same object.
        val dialog = ShadowDialog.getLatestDialog()
        launch(STRENGTH)
        assertTrue(dialog === ShadowDialog.getLatestDialog())
    }
}
