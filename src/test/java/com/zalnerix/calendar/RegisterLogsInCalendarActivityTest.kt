/*
 * Tests the screen that registers logs for one day, always started with DAY as its timeInMillis
 * extra. Choosing a type enables the confirm button, and confirming navigates inside the screen's
 * own nav host with the chosen sub-filter and time. centreClasses picks the activity type and
 * waits for its four rows, and register sends the switched-on rows to the stub server. The results
 * are checked through CalendarRepository or StubServer.state.
 */
package com.zalnerix.calendar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.core.result.Result
import data.repository.training.CalendarRepository
import stubs.server.StubServer
import androidx.navigation.fragment.NavHostFragment
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.training.calendar.activity.RegisterLogsInCalendarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class RegisterLogsInCalendarActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun launch(): RegisterLogsInCalendarActivity {
        val intent = Intent(app, RegisterLogsInCalendarActivity::class.java).putExtra("timeInMillis", DAY)
        // Idles the main looper after setup, so posted work has run before the test reads any
        // view.
        return Robolectric.buildActivity(RegisterLogsInCalendarActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun RegisterLogsInCalendarActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

    @Test
    fun choosingATypeEnablesConfirmAndTheCloseXLeaves() {
        val activity = launch()
        val confirm = activity.findViewById<Button>(R.id.btn_type_activity_register)
        assertFalse(confirm.isEnabled)
        // The click is sent to the selector's inner clicker view rather than to the selector
        // itself.
        activity.findViewById<View>(R.id.btn_sport_select).findViewById<View>(R.id.single_selector_clicker).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val args = activity.nav().currentBackStackEntry!!.arguments!!
        // Comparing pairs checks both arguments in one assert: sub-filter 13, and the same time
        // the screen was launched with.
        assertEquals(13 to DAY, args.getInt("subFilterId") to args.getLong("timeInMillis"))

        // A second screen is launched because the first one has already moved on to the next
        // destination.
        val other = launch()
        other.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(other.isFinishing)
    }

    private fun RegisterLogsInCalendarActivity.centreClasses(): RecyclerView {
        findViewById<View>(R.id.btn_activity_select).findViewById<View>(R.id.single_selector_clicker).performClick()
        findViewById<Button>(R.id.btn_type_activity_register).performClick()
        // The safe calls yield null while the list or its adapter is missing, which keeps the wait
        // going until four items exist.
        AppTestSupport.idleUntil { findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar)?.adapter?.itemCount == 4 }
        // Layout creates the row views that callers then read through
        // findViewHolderForAdapterPosition.
        return findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar).also { ScreenSupport.layout(it) }
    }

    @Test
    fun pickedCentreClassesAreLoggedForTheDayAndAFailureShowsTheErrorDialog() {
        val activity = launch()
        val recycler = activity.centreClasses()
        val register = activity.findViewById<Button>(R.id.btn_register_in_calendar)
        assertFalse(register.isEnabled)
        // Switches on the rows at positions 1 and 2, which turns the register button on.
        listOf(1, 2).forEach { recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.switch_add_or_replace_element).performClick() }
        assertTrue(register.isEnabled)

        // Taking the second catalogue entry out of the stub makes the first register attempt fail
        // with the generic error. Putting it back, at the end of the array, lets the second
        // attempt succeed and close the screen.
        val activities = StubServer.state["catalogue"].asJsonObject["activities"].asJsonArray
        val yoga = activities.remove(1)
        register.performClick()
        AppTestSupport.idleUntil { app.getString(R.string.txt_generic_error_message) in ScreenSupport.texts() }
        activities.add(yoga)
        register.performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        // Reads December 2025 back through the repository, so the check covers what the server now
        // returns for that month.
        val month = AppTestSupport.get<CalendarRepository>().fetchWorkoutsCalendar("2025-12-01T00:00:00Z", "2025-12-31T23:59:59Z")
        val logged = (month as Result.Success).data.workouts.flatMap { it.sessions }.flatMap { it.mainPart }.map { it.exercise }
        assertTrue("Spinning" in logged && "Yoga" in logged)
    }

    @Test
    fun aClassLoggedInALanguageWithItsOwnDigitsReachesTheServerWithItsDay() {
        val locale = Locale.getDefault()
        // Arabic formats numbers with its own digits, and the default locale is restored in
        // finally.
        Locale.setDefault(Locale("ar"))
        try {
            val activity = launch()
            activity.centreClasses().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.switch_add_or_replace_element).performClick()
            activity.findViewById<Button>(R.id.btn_register_in_calendar).performClick()
            AppTestSupport.idleUntil { activity.isFinishing }
        } finally {
            Locale.setDefault(locale)
        }
        val logged = StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray.last().asJsonObject
        // The stored date must still use ASCII digits and equal DAY, 10:00 UTC on 6 December 2025.
        assertEquals("2025-12-06T10:00:00Z", logged["dateCompleted"].asString)
    }

    companion object {
        const val DAY = 1765015200000L // 2025-12-06 10:00 UTC
    }
}
