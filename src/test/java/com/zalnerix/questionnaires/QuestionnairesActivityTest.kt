/*
 * Tests the questionnaire screen under Robolectric with the stub server's questionnaires. A test
 * opens a form by its name in the list, pages with the left and right buttons and answers by
 * tapping option texts. It then checks that saving writes the state and answers back to the stub.
 * Every tap is followed by settle, which advances the main looper by one second so ViewPager2
 * scrolls and page callbacks finish before titles and buttons are read.
 */
package com.zalnerix.questionnaires

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.idleUntil
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport.clickText
import com.proyecto.fitship.ScreenSupport.texts
import com.zalnerix.questionnaires.ui.activities.QuestionnairesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class QuestionnairesActivityTest {

    /**
     * Built in setUp after the server starts, so each test begins on the questionnaire list.
     */
    private lateinit var activity: QuestionnairesActivity

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        activity = Robolectric.buildActivity(QuestionnairesActivity::class.java).setup().get()
    }

    /**
     * Reads the stub's questionnaires by position. Index 0 is the form the first test saves.
     */
    private fun questionnaire(index: Int): JsonObject = StubServer.state["questionnaires"].asJsonArray[index].asJsonObject
    private fun button(id: Int) = activity.findViewById<Button>(id)

    /** Opens [name] from the list and waits until its first page is set up. */
    private fun open(name: String) {
        idleUntil { name in texts() }
        clickText(name)
        // The pager only gets its adapter once the form has loaded, so a non-null adapter marks
        // the first page as ready.
        idleUntil { activity.findViewById<ViewPager2>(R.id.form_viewpager)?.adapter != null }
        settle()
    }

    /** Lets pager scrolls and page callbacks run to their end. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun click(text: String) {
        clickText(text)
        settle()
    }

    /**
     * Checks the page title, whether the back button is visible, and the right button's label and
     * enabled state in one call.
     */
    private fun assertPage(title: String, left: Boolean, right: String, rightEnabled: Boolean) {
        assertEquals(title, activity.findViewById<TextView>(R.id.tv_name_page_form).text.toString())
        assertEquals(left, button(R.id.btn_form_left).visibility == View.VISIBLE)
        assertEquals(right, button(R.id.btn_form_right).text.toString())
        assertEquals(rightEnabled, button(R.id.btn_form_right).isEnabled)
    }

    @Test
    fun questionnairePagesThroughAndSavesItsAnswersOnTheServer() {
        open("Fitness habits")
        assertPage("Activity", left = false, right = "Next", rightEnabled = true)
        click("Three times a week or more")
        click("Next")
        assertPage("Food", left = true, right = "Next", rightEnabled = true)
        // The Food page has no description, so its description view is gone rather than empty.
        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tv_description_page_form).visibility)
        // Going back and then forward again keeps the first answer, as the saved payload below
        // still contains it.
        click("Back")
        assertPage("Activity", left = false, right = "Next", rightEnabled = true)
        click("Next")
        click("Every day")
        click("Next")
        // Save is enabled only once every question of the form is answered
        assertPage("Rest", left = true, right = "Save", rightEnabled = false)
        click("Seven or more")
        assertTrue(button(R.id.btn_form_right).isEnabled)

        click("Save")
        idleUntil { "Completed" in texts() }
        // The stub stores the answers as question id and answer id pairs, one per page and in page
        // order.
        assertEquals("completed", questionnaire(0)["state"].asString)
        assertEquals("[{\"idQuestion\":101,\"idAnswer\":1012},{\"idQuestion\":102,\"idAnswer\":1021},{\"idQuestion\":103,\"idAnswer\":1032}]",
            questionnaire(0)["answers"].toString())
    }

    @Test
    fun onePageFormOffersSaveOnItsFirstPageAndSignOffClosesTheActivity() {
        open("Class feedback")
        assertPage("Your classes", left = false, right = "Save", rightEnabled = false)
        // A one-page form hides the page indicator and offers Save on its only page, disabled
        // until that page's question is answered.
        assertEquals(View.GONE, activity.findViewById<TabLayout>(R.id.page_indicator_form).visibility)
        click("Yes")
        assertTrue(button(R.id.btn_form_right).isEnabled)

        // Sent through the activity's own context, and the activity finishes in response.
        activity.sendBroadcast(Intent("com.Intelinova.TgApp.SIGN_OFF"))
        settle()
        assertTrue(activity.isFinishing)
    }
}
