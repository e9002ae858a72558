/*
 * Robolectric tests of the timetable booking screen, opened inside the home activity through its
 * nav controller. The screen uses the stub server over HTTP and a live hub, whose address is
 * written to ApiConfig's preferences before each test. Every test first waits until the hub
 * reports a connection and the day's list is shown. It then acts through clicks or the booking
 * repository and checks both the screen text and the server's timetable state.
 */
package modules.main.booking.ui.timetable

import androidx.core.os.bundleOf
import app.core.result.Result
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.idleUntil
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport.clickText
import com.proyecto.fitship.ScreenSupport.texts
import com.zalnerix.common.entities.uimodel.timetablebooking.TimetableBookingAction
import com.zalnerix.home.HomeActivity
import data.repository.ApiConfig
import data.repository.booking.BookingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class TimetableBookingFragmentTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // commit() writes synchronously, so the hub address is stored before the activity reads
        // it.
        AppTestSupport.get<ApiConfig>().sharedPreferences.edit()
            .putString(ApiConfig.HUB_URL_KEY, StubServer.url + "hubs/booking").commit()
    }

    /** Opens the timetable as the diary does, for [idSchedule] on its day, once the hub has connected. */
    private fun open(idSchedule: Int): TimetableBookingFragment {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment
        // Navigates with the action the diary would pass: the schedule to show and a date-time
        // string that picks its day.
        host.navController.navigate(R.id.nav_to_timetable_booking,
            bundleOf("timetableBookingAction" to TimetableBookingAction(idSchedule, "2024-05-20T09:00:00")))
        // Waits for both the connection status and "Pilates", so the hub is live and the list is
        // loaded before any click.
        idleUntil { texts().any { it.startsWith("Live bookings connected") } && "Pilates" in texts() }
        return host.childFragmentManager.primaryNavigationFragment as TimetableBookingFragment
    }

    /**
     * Throws NoSuchElementException if the server state holds no schedule with that id.
     */
    private fun schedule(id: Int) = StubServer.state["timetable"].asJsonObject["schedules"].asJsonArray
        .map { it.asJsonObject }.first { it["id"].asInt == id }

    private fun booked() = StubServer.state["timetable"].asJsonObject["booked"].asJsonArray.map { it.asInt }

    @Test
    fun listsTheDaysSchedulesAndScrollsToTheAskedOne() {
        val fragment = open(9003)
        // pendingScroll is null again once the asked-for scroll has been done. Schedule 9003 is
        // the third item, so the last fully visible position should be 2.
        idleUntil { fragment.pendingScroll == null }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_timetable_booking_list)!!
        assertEquals(2, (list.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition())
        assertEquals(listOf("Spinning", "Yoga", "Pilates"), (list.adapter as TimetableBookingAdapter).schedules.map { it.name })
    }

    @Test
    fun bookingAndCancellingChangeTheServerAndTheRow() {
        open(9001)
        // The Book button appears only after a schedule row has been selected.
        assertFalse("Book" in texts())
        clickText("Yoga")
        idleUntil { "Book" in texts() }
        clickText("Book")
        idleUntil { "18:00 · Booked" in texts() }
        // The server must record the booking, with 9002 in the booked list and its bookings count
        // at 5, not just the row's text.
        assertEquals(listOf(9002), booked())
        assertEquals(5, schedule(9002)["bookings"].asInt)
        clickText("Cancel booking")
        idleUntil { "18:00 · 11 places left" in texts() }
        assertEquals(emptyList<Int>(), booked())
    }

    @Test
    fun theScreenShowsWhatTheHubReportsOfTheMembersBookings() {
        open(9001)
        val repository = AppTestSupport.get<BookingRepository>()
        // Books and cancels through the repository, not this screen's buttons. The messages the
        // test waits for therefore do not come from a click here.
        val spinning = (repository.getSchedules("2024-05-20") as Result.Success).data[0]
        repository.book(spinning)
        idleUntil { "Your booking is confirmed" in texts() }
        repository.cancel(spinning)
        idleUntil { "Your booking is canceled" in texts() }
    }

    @Test
    fun theHubReportsAFullClassAndNothingChanges() {
        open(9001)
        clickText("Pilates")
        idleUntil { "Book" in texts() }
        clickText("Book")
        // Pilates is full, so the booking fails. The booked list stays empty and its 19:30 row
        // still shows 0 places left.
        idleUntil { "Booking failed: This class is full" in texts() }
        assertEquals(emptyList<Int>(), booked())
        assertEquals(listOf("19:30 · 0 places left"), texts().filter { it.startsWith("19:30") })
    }
}
