/*
 * Robolectric tests that drive the home screen's calendar tab against the stub server. launch
 * selects the calendar item in the bottom navigation. pick confirms a date in the tab's date
 * picker. shows polls until the view model's logs, the loading frame and the visible texts all
 * match one day, and marks reads the grid's label colors. Several tests change StubServer.state,
 * the settings or the default time zone before calling launch, so the screen reads the changed
 * data when it starts.
 */
package com.zalnerix.calendar

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.calendar.state.TabCalendarFragment
import app.calendar.usecase.CalendarViewModel
import calendar.view.DayView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.home.HomeActivity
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
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalendarTabTest {

    /**
     * Runs before every test, so the stub server is up before any activity is built.
     */
    @Before
    fun setUp() = AppTestSupport.startServer()

    /** Opens the calendar tab of the home screen. */
    private fun launch(): HomeActivity {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist on return.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Setting selectedItemId runs the bottom navigation's selection handling, as a tap on the
        // calendar item would.
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).selectedItemId = R.id.action_calendar
        // Idling the main looper runs the fragment transactions and posts queued by the tab switch
        // before callers search for the tab.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Walks from the NavHostFragment to its primary fragment and then to that fragment's children.
     * It throws if no TabCalendarFragment is among them or if the fragment has no view yet.
     */
    private fun tab(activity: HomeActivity): View =
        (activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is TabCalendarFragment }.requireView()

    private fun recycler(activity: HomeActivity) = tab(activity).findViewById<RecyclerView>(R.id.recycler_workouts)

    /**
     * Waits (a while, the machine may be busy) until the tab shows [date] ("03 December | 2026") with
     * [texts], laid out, and that day's logs have arrived.
     */
    private fun shows(activity: HomeActivity, date: String, vararg texts: String) {
        // Turns the shown date into the key the logs carry, for example "03 December | 2026" into
        // "2026-12-03". Both formats use the default locale, so the month name must be in that
        // locale's language.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(SimpleDateFormat("dd MMMM | yyyy", Locale.getDefault()).parse(date)!!)
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is TabCalendarFragment }
        // Asked with the fragment as owner, so it returns the instance already kept in that
        // fragment's store if there is one.
        val viewModel = ViewModelProvider(fragment)[CalendarViewModel::class.java]
        await {
            // The comparison with Unit only lets layout run inside the condition. Because &&
            // short-circuits, the recycler is laid out on each poll only once the logs belong to
            // the expected day.
            viewModel.logsLiveData.value?.first == day && ScreenSupport.layout(recycler(activity)) == Unit &&
                tab(activity).findViewById<View>(R.id.frame_loading).visibility == View.GONE &&
                ScreenSupport.texts().let { shown -> date in shown && texts.all { it in shown } }
        }
    }

    private fun await(done: () -> Boolean) {
        // Up to five idleUntil rounds. The first four timeouts are swallowed and the fifth is
        // rethrown with the screen's texts, while any round that succeeds returns at once.
        repeat(5) { attempt ->
            try {
                return AppTestSupport.idleUntil(done)
            } catch (e: AssertionError) {
                if (attempt == 4) throw AssertionError("not reached, showing ${ScreenSupport.texts()}")
            }
        }
    }

    private fun pick(activity: HomeActivity, year: Int, month: Int, day: Int) {
        // Waits for the list to have an adapter and a layout, so the tab has finished its first
        // load before the icon is clicked.
        await { recycler(activity).adapter != null && ScreenSupport.layout(recycler(activity)) == Unit }
        tab(activity).findViewById<View>(R.id.iv_calendar).performClick()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Months here are zero-based Calendar constants. updateDate only moves the picker, and the
        // positive button is what hands the date to the tab.
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun dayViews(activity: HomeActivity) = ScreenSupport.findAll(tab(activity), DayView::class.java)

    /** The marked days of the grid: "T" for a training day, "S" for the selected one. */
    private fun marks(activity: HomeActivity): Map<String, String> = dayViews(activity).mapNotNull { day ->
        when ((day.label.background as GradientDrawable).color?.defaultColor) {
            // A label with no color state list is an unmarked day and is dropped. Black means the
            // selected day and any other color a training day, so a selected training day reads
            // "S". If two labels share a text, toMap keeps the later one.
            null -> null
            android.graphics.Color.BLACK -> day.label.text.toString() to "S"
            else -> day.label.text.toString() to "T"
        }
    }.toMap()

    /**
     * Throws if no day label with that exact text is on screen.
     */
    private fun tapDay(activity: HomeActivity, day: String) =
        dayViews(activity).first { it.label.text.toString() == day }.performClick()

    /**
     * The add button sits in the list's last row. The recycler must be laid out first, otherwise
     * findViewHolderForAdapterPosition returns null and !! throws.
     */
    private fun addButton(activity: HomeActivity) = recycler(activity).let {
        it.findViewHolderForAdapterPosition(it.adapter!!.itemCount - 1)!!.itemView.findViewById<View>(R.id.btn_add_new_element)
    }

    @Test
    fun theMonthMarksTrainingDaysListsTheDaysLogsAndOffersAddOnlyWithThePermission() {
        val activity = launch()
        pick(activity, 2026, Calendar.DECEMBER, 3)
        shows(activity, "03 December | 2026", "December | 2026", "Yoga", "Center classes", "Running", "Sport")
        // Days 1 and 10 carry December's stub logs, and day 3 is the picked day, so it reads "S".
        assertEquals(mapOf("1" to "T", "3" to "S", "10" to "T"), marks(activity))
        assertTrue(addButton(activity).isEnabled)

        tapDay(activity, "16")
        shows(activity, "16 December | 2026", "Nothing logged on this day")

        // Turns off the member's edit permission in the stub session and refreshes the settings.
        // Only then is a second home screen launched, so it reads the new permission.
        StubServer.state["session"].asJsonObject["center"].asJsonObject["centerPermission"].asJsonObject
            .addProperty("canMemberEditWorkout", false)
        AppTestSupport.get<SettingsRepository>().refresh()
        val readOnly = launch()
        await { recycler(readOnly).adapter != null && ScreenSupport.layout(recycler(readOnly)) == Unit }
        assertFalse(addButton(readOnly).isEnabled)
    }

    @Test
    fun arrowsAndTheDatePickerLoadTheNewMonthFromTheServer() {
        val activity = launch()
        pick(activity, 2026, Calendar.DECEMBER, 3)
        shows(activity, "03 December | 2026", "Yoga")
        // The left arrow goes one month back and keeps the day of the month, so 3 December becomes
        // 3 November.
        tab(activity).findViewById<View>(R.id.iv_left_arrow).performClick()
        shows(activity, "03 November | 2026", "November | 2026")
        await { marks(activity) == mapOf("3" to "S", "5" to "T", "20" to "T") }
        // Two steps forward from November cross the year end, to January 2027.
        tab(activity).findViewById<View>(R.id.iv_right_arrow).performClick()
        tab(activity).findViewById<View>(R.id.iv_right_arrow).performClick()
        shows(activity, "03 January | 2027", "January | 2027")
        // January has no stub logs, so only the selected day is marked.
        await { marks(activity) == mapOf("3" to "S") }

        // The picker can jump straight to another month, which is then loaded and listed as well.
        pick(activity, 2026, Calendar.NOVEMBER, 20)
        shows(activity, "20 November | 2026", "Spinning", "Swimming")
    }

    @Test
    fun aTappedDayIsTheDayShownAndListedInAZoneBehindUtc() {
        // The default zone is global to the JVM, so it is saved here and restored in finally.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // 02:00 UTC on 1 December is 21:00 on 30 November here, so that log is not December's.
        StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray[1].asJsonObject.let { spinning ->
            (spinning["mainPart"].asJsonArray.map { it.asJsonObject } + spinning).forEach { it.addProperty("dateCompleted", "2026-12-01T02:00:00Z") }
        }
        try {
            val activity = launch()
            pick(activity, 2026, Calendar.DECEMBER, 3)
            shows(activity, "03 December | 2026", "Yoga")
            tapDay(activity, "10")
            shows(activity, "10 December | 2026", "Leg press", "Machine")
            // Day 10 is a training day, but once tapped it is selected, and "S" takes the place of
            // "T".
            assertEquals("S", marks(activity)["10"])
            tapDay(activity, "1")
            shows(activity, "01 December | 2026", "Session 1", "Build strength in 4 weeks")
            // The Spinning log moved to 21:00 on 30 November local time, so it is not listed on 1
            // December.
            assertFalse("Spinning" in ScreenSupport.texts())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun clickLog(activity: HomeActivity, title: String): Intent {
        ScreenSupport.clickText(title)
        // Returns the intent the shadow recorded for the activity started by the click.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aLoggedSportOpensTheCalendarDetailsWithItsExercise() {
        val activity = launch()
        pick(activity, 2026, Calendar.DECEMBER, 3)
        shows(activity, "03 December | 2026", "Running")
        val intent = clickLog(activity, "Running")
        assertEquals("com.zalnerix.training.calendar.activity.CalendarDetailsActivity", intent.component!!.className)
        assertEquals(3, intent.getIntExtra("logType", -1))
        assertEquals(9005L, intent.getParcelableExtra<Exercise>("exercise")!!.idExerciseDetail)
    }

    @Test
    fun addOpensTheLogRegistrationAtTheSelectedDayAndTheCurrentTime() {
        val activity = launch()
        pick(activity, 2026, Calendar.DECEMBER, 10)
        shows(activity, "10 December | 2026", "Leg press")
        addButton(activity).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.training.calendar.activity.RegisterLogsInCalendarActivity", intent.component!!.className)
        val time = Calendar.getInstance().apply { timeInMillis = intent.getLongExtra("timeInMillis", -1) }
        val now = Calendar.getInstance()
        // Only the date and the hour are compared: the date must be the picked day, while the hour
        // comes from the clock at the moment of the tap.
        assertEquals(listOf(2026, Calendar.DECEMBER, 10, now[Calendar.HOUR_OF_DAY]),
            listOf(time[Calendar.YEAR], time[Calendar.MONTH], time[Calendar.DAY_OF_MONTH], time[Calendar.HOUR_OF_DAY]))
    }
}
