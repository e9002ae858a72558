/*
 * Tests the settings screen under Robolectric. Each test opens the activity and taps a row by its
 * text to reach a sub-screen. It then checks the smart scale profile against the scale repository,
 * and the assistant switch and language choice against the settings repository and the stub
 * session. Scale tests seed the repository with a BasculeConfig before opening, so the form starts
 * from known values. Server-backed tests poll with idleUntil until the stub state changes.
 */
package com.zalnerix.settings

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import com.zalnerix.settings.activity.SettingsActivity
import data.repository.ApiConfig
import data.repository.BasculeRepository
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * Idles after the tap so the chosen sub-screen is showing before the caller reads its fields.
     */
    private fun open(row: String): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        ScreenSupport.clickText(row)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun SettingsActivity.field(id: Int) = findViewById<EditText>(id)!!

    /**
     * Presses the scale form's save button and runs the resulting main-thread work, including any
     * dialog it opens.
     */
    private fun save(activity: SettingsActivity) {
        activity.findViewById<View>(R.id.bt_save_data_access)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun smartScaleProfileLoadsAndSavesTheStoredProfile() {
        val repository = AppTestSupport.get<BasculeRepository>()
        // The birth date is stored as yyyy-MM-dd and shown as dd/MM/yyyy. With these last two
        // values, the form shows Female and Sporty.
        repository.save(BasculeConfig("1990-05-20", 180, 1, 1))
        val activity = open("Smart scale profile")
        assertEquals("20/05/1990", activity.field(R.id.et_date_information).text.toString())
        assertEquals("180", activity.field(R.id.et_height_internacional_information).text.toString())
        assertTrue("Female" in ScreenSupport.texts() && "Sporty" in ScreenSupport.texts())

        activity.field(R.id.et_height_internacional_information).setText("175")
        save(activity)
        // Only the height was edited, so the saved config differs from the seeded one in height
        // alone.
        assertEquals(BasculeConfig("1990-05-20", 175, 1, 1), repository.load())
        // Saving counts as leaving the form if the activity finishes or the fragment back stack is
        // empty.
        assertTrue(activity.isFinishing || activity.supportFragmentManager.backStackEntryCount == 0)
    }

    @Test
    fun imperialHeightIsShownInFeetAndInchesAndSavedWithoutDrift() {
        // Setting the region's centimetres text to in and refreshing switches the form to feet and
        // inches.
        StubServer.state["session"].asJsonObject["regionalSettings"].asJsonObject.addProperty("centimetersText", "in")
        AppTestSupport.get<SettingsRepository>().refresh()
        val repository = AppTestSupport.get<BasculeRepository>()
        repository.save(BasculeConfig("1990-05-20", 180, 0, 0))
        val activity = open("Smart scale profile")
        // 180 cm is about 70.9 inches, shown as 5 feet 11. Saving unchanged fields must still
        // store 180, although 71 inches is 180.34 cm.
        assertEquals("5", activity.field(R.id.et_height_feet_information).text.toString())
        assertEquals("11", activity.field(R.id.et_height_inches_information).text.toString())
        save(activity)
        assertEquals(180, repository.load().height)
    }

    @Test
    fun aHeightOutOfRangeOrAnAgeUnderFiveShowsItsDialog() {
        val repository = AppTestSupport.get<BasculeRepository>()
        val activity = open("Smart scale profile")
        activity.field(R.id.et_height_internacional_information).setText("300")
        save(activity)
        // The expected dialog text takes 100 and 290 as its arguments, and 300 lies above the
        // upper one.
        assertTrue(app.getString(R.string.txt_bascule_height_message, 100, 290) in ScreenSupport.texts())

        activity.field(R.id.et_height_internacional_information).setText("170")
        // A valid height with an empty birth date shows the age dialog instead.
        activity.field(R.id.et_date_information).setText("")
        save(activity)
        assertTrue(app.getString(R.string.txt_bascule_age_message) in ScreenSupport.texts())
        // Neither rejected save wrote anything, since the repository still returns a default
        // BasculeConfig.
        assertEquals(BasculeConfig(), repository.load())
    }

    @Test
    fun assistantSwitchSavesOnTheServer() {
        val activity = open("Onboarding assistant")
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_assistant_config)!!
        // The stub session starts with onboarding active, so one click turns the switch off and
        // sends the change.
        assertTrue(switch.isChecked)
        switch.performClick()
        val config = StubServer.state["session"].asJsonObject["assistantConfig"].asJsonObject
        // Waits for the stub's stored flag to flip, then checks that the repository's own copy was
        // updated too.
        AppTestSupport.idleUntil { !config["isActiveOnBoarding"].asBoolean }
        assertFalse(AppTestSupport.get<SettingsRepository>().getAssistantConfig().isActiveOnBoarding)
    }

    @Test
    fun aFailedAssistantSaveRevertsTheSwitchOnce() {
        val activity = open("Onboarding assistant")
        // The token is spoiled only after the screen has opened, so loading works and only the
        // switch's save fails.
        AppTestSupport.get<ApiConfig>().sharedPreferences.edit().putString(ApiConfig.TOKEN_KEY, "expired").commit()
        val switch = activity.findViewById<SwitchCompat>(R.id.switch_assistant_config)!!
        switch.performClick()
        AppTestSupport.idleUntil { ShadowToast.shownToastCount() > 0 }
        // The sleep and idle after the first toast give any further callbacks time to run. The
        // switch must end up back on, with exactly one toast shown.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked)
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun languageIsSavedOnTheServerAndBackLeaves() {
        val activity = open("Language")
        ScreenSupport.clickText("Spanish")
        activity.findViewById<View>(R.id.btn_save_language)!!.performClick()
        val user = StubServer.state["session"].asJsonObject["user"].asJsonObject
        // Waits for both the server change and the language screen closing, seen as the Spanish
        // option leaving the screen.
        AppTestSupport.idleUntil { user["language"].asString == "es" && "Spanish" !in ScreenSupport.texts() }

        // Reopens Language and leaves through the back icon. The root list, with its Smart scale
        // profile row, must show again.
        ScreenSupport.clickText("Language")
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.iv_back)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("Smart scale profile" in ScreenSupport.texts())
    }

    @Test
    fun theSavedLanguageIsTheOneShownWhenTheScreenOpensAgain() {
        val activity = open("Language")
        ScreenSupport.clickText("Spanish")
        activity.findViewById<View>(R.id.btn_save_language)!!.performClick()
        AppTestSupport.idleUntil { "Spanish" !in ScreenSupport.texts() }
        ScreenSupport.clickText("Language")
        shadowOf(Looper.getMainLooper()).idle()
        // After the save, reopening the screen checks the radio button that matches the stored
        // language code es.
        assertEquals(R.id.rb_language_es, activity.findViewById<RadioGroup>(R.id.rg_languages)!!.checkedRadioButtonId)
    }
}
