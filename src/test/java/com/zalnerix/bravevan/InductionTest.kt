/*
 * Drives the induction flow against the stub server: the survey that creates the assistant, the
 * assistant's task list, and booking or cancelling appointment slots for its tasks. Checks read
 * the server's "induction" JSON state, so they see what the screens actually sent. setUp starts or
 * resets the stub server before every test. The helpers open the activities, wait with idleUntil
 * for asynchronous loads, and lay out RecyclerViews so that their rows exist and can be clicked.
 */
package com.zalnerix.bravevan

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.core.questionnaires.receiver.SignOffFilter
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.AppTestSupport.idleUntil
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.bravevan.ui.activities.BraveVanActivity
import com.zalnerix.calendaritem.CalendarWeekSelector
import com.zalnerix.calendaritem.model.CalendarDate
import com.zalnerix.common.entities.api.onboarding.OnBoardingTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.home.HomeActivity
import com.zalnerix.questionnaires.ui.activities.InductionFormActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class InductionTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun induction() = StubServer.state["induction"].asJsonObject

    /**
     * Waits for the form content to become visible before touching it, then lays out the first
     * page so that its answers exist as views for clickText.
     */
    private fun survey() = Robolectric.buildActivity(InductionFormActivity::class.java).setup().get().also { activity ->
        idleUntil { activity.findViewById<View>(R.id.layout_content_form).visibility == View.VISIBLE }
        showPage(activity, 0)
    }

    private fun showPage(activity: InductionFormActivity, page: Int) {
        val pager = activity.findViewById<ViewPager2>(R.id.induction_viewpager)
        // Jumping without smooth scroll keeps the page switch synchronous. ViewPager2's child 0 is
        // its internal RecyclerView, which must be laid out by hand before the page's rows are
        // created.
        pager.setCurrentItem(page, false)
        ScreenSupport.layout(pager.getChildAt(0) as RecyclerView)
    }

    private fun assistant(config: BraveVanConfigData): BraveVanActivity {
        // The config travels as a parcelable extra under "inductionConfigData", the same key the
        // first test uses to read the survey's start intent.
        val intent = Intent(app, BraveVanActivity::class.java).putExtra("inductionConfigData", config)
        return Robolectric.buildActivity(BraveVanActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * A config that carries only a booking action opens the assistant on the slot list for that
     * action, as the booking tests below use it.
     */
    private fun detail(action: BookingAction) = assistant(BraveVanConfigData(bookingAction = action))

    private fun BraveVanActivity.slots(count: Int): RecyclerView {
        val recycler = findViewById<RecyclerView>(R.id.rv_booking_detail_list)
        // Waiting for the exact row count, and not just visibility, ensures the slots have
        // arrived. A wrong count makes idleUntil fail after its 200 rounds.
        idleUntil { recycler.visibility == View.VISIBLE && recycler.adapter?.itemCount == count }
        ScreenSupport.layout(recycler)
        return recycler
    }

    /** Shows the seeded week in the selector and picks its day [index] (Monday first). */
    private fun BraveVanActivity.pickDay(index: Int) {
        // Waits for the empty-state frame, then starts the selector on a fixed Monday so that
        // index counts days from it; index 1 is the next day.
        idleUntil { findViewById<View>(R.id.frame_not_data).visibility == View.VISIBLE }
        val selector = findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail)
        selector.initCalendarWeekSelectorView(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2027-01-11")!!, CalendarDate.MONDAY)
        selector.findViewById<LinearLayout>(R.id.layout_calendar_week_days).getChildAt(index).performClick()
    }

    private fun task(idTask: Int) = induction()["tasks"].asJsonArray.map { it.asJsonObject }.first { it["idTask"].asInt == idTask }

    @Test
    fun surveyCreatesTheAssistantOnceEveryQuestionIsAnswered() {
        // Answering the first page alone leaves the create button disabled. It enables only once
        // both second-page questions are answered too, and the server then records answer ids 12,
        // 23 and 32 in that order.
        val activity = survey()
        val create = activity.findViewById<Button>(R.id.btn_create_assistant)
        ScreenSupport.clickText("Gain muscle")
        assertFalse(create.isEnabled)
        showPage(activity, 1)
        ScreenSupport.clickText("3 or more")
        ScreenSupport.clickText("No, never")
        assertTrue(create.isEnabled)

        // Creating asks for confirmation in a dialog, and clickText finds the yes button by its
        // string across all windows.
        create.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText(app.getString(R.string.btn_txt_yes))
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is captured inside the
        // poll and not fetched again afterwards.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(BraveVanActivity::class.java.name, started!!.component!!.className)
        val config = started!!.getParcelableExtra<BraveVanConfigData>("inductionConfigData")!!
        // The config carries four tasks with openHomeActivity set, so leaving the assistant later
        // goes to home, as the task-list test checks.
        assertEquals(4 to true, config.onBoardingTaskList!!.size to config.openHomeActivity)
        assertEquals(listOf(12, 23, 32), induction()["answers"].asJsonArray.map { it.asJsonObject["idAnswer"].asInt })
        assertTrue(induction()["assistant"].asJsonObject["active"].asBoolean)
    }

    @Test
    fun cancellingTheAssistantOrSigningOffClosesTheSurvey() {
        // Marks the assistant active first so that cancelling has something to switch off.
        induction()["assistant"].asJsonObject.addProperty("active", true)
        val activity = survey()
        activity.findViewById<View>(R.id.btn_induction_assistant_cancel_assistant).performClick()
        idleUntil { activity.isFinishing }
        assertFalse(induction()["assistant"].asJsonObject["active"].asBoolean)

        // A second survey checks the other way out: the sign-off broadcast alone finishes it.
        val other = survey()
        app.sendBroadcast(Intent(SignOffFilter.SIGN_OFF))
        idleUntil { other.isFinishing }
    }

    @Test
    fun taskListShowsProgressAndLeavesOrCancelsTheAssistant() {
        val activity = assistant(BraveVanConfigData())
        // The server's four tasks give 25% progress. "Come back later" finishes the screen at
        // once, with no server round trip to wait for.
        idleUntil { activity.findViewById<RecyclerView>(R.id.rv_induction_assistant)?.adapter?.itemCount == 4 }
        assertEquals("25%", activity.findViewById<TextView>(R.id.snackbar_induction_assistant_percent).text.toString())
        activity.findViewById<View>(R.id.btn_induction_assistant_come_back_later).performClick()
        assertTrue(activity.isFinishing)

        // From the survey: the tasks come with the arguments, and leaving opens home.
        induction()["assistant"].asJsonObject.addProperty("active", true)
        // Four tasks with states 3, 1, 1, 1 arrive in the extras instead of being loaded, and they
        // give the same 25% as the server's list.
        val tasks = OnBoardingTaskList().apply { listOf(3, 1, 1, 1).forEach { add(OnBoardingTask(state = it)) } }
        val fromSurvey = assistant(BraveVanConfigData(openHomeActivity = true, onBoardingTaskList = tasks))
        assertEquals("25%", fromSurvey.findViewById<TextView>(R.id.snackbar_induction_assistant_percent).text.toString())
        fromSurvey.findViewById<View>(R.id.btn_induction_assistant_cancel_assistant).performClick()
        idleUntil { fromSurvey.isFinishing }
        assertFalse(induction()["assistant"].asJsonObject["active"].asBoolean)
        // Because openHomeActivity is set, cancelling starts HomeActivity as the screen finishes.
        assertEquals(HomeActivity::class.java.name, shadowOf(fromSurvey).nextStartedActivity.component!!.className)
    }

    @Test
    fun pickingADayAndASlotBooksItAndTheSlotIsNoLongerFree() {
        // Its second argument is null, unlike in the staff-assigned test, so slots appear only
        // after a day is picked.
        val action = BookingAction(8102, null, 8202, "Fitness assessment", null, BookingActionType.BOOK_APPOINTMENT, null, 45)
        val activity = detail(action)
        activity.pickDay(1)
        // Booking the first of the two free slots sets task 8202 to state 2 with the slot's time
        // and adds a second appointment on the server.
        activity.slots(2).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { app.getString(R.string.txt_booking_completed) in ScreenSupport.texts() }
        assertEquals(2 to "2027-01-12T10:00:00", task(8202)["state"].asInt to task(8202)["date"].asString)
        assertEquals(2, induction()["appointments"].asJsonArray.size())

        // Reopening the same day now lists one slot, which shows the booked one is no longer
        // offered.
        val again = detail(action)
        again.pickDay(1)
        assertEquals("Marc", again.slots(1).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_booking_detail_staff).text)
    }

    @Test
    fun staffAssignedSlotsShowWithoutTheWeekAndARefusedBookingShowsTheErrorDialog() {
        // With a value in the second argument, the slots load without a day being picked and the
        // week selector stays gone.
        val activity = detail(BookingAction(8103, 8301L, 8203, "First training session", null, BookingActionType.BOOK_APPOINTMENT, null, 60))
        val recycler = activity.slots(2)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.component_calendar_booking_detail).visibility)
        // Removing slot 4 from the server before the click makes the booking fail.
        induction()["slots"].asJsonArray.remove(4)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { app.getString(R.string.txt_cant_reservation) in ScreenSupport.texts() }
        // A refused booking keeps the screen open and adds no appointment.
        assertFalse(activity.isFinishing)
        assertEquals(1, induction()["appointments"].asJsonArray.size())
    }

    @Test
    fun cancellingABookedTaskAsksFirstThenFreesItsSlot() {
        // A cancel action lists only the booked slot, with a message holding its formatted date.
        val activity = detail(BookingAction(8101, null, 8201, "Welcome interview", null, BookingActionType.CANCEL_APPOINTMENT, null, 30))
        val recycler = activity.slots(1)
        assertEquals(
            app.getString(R.string.txt_booking_asigned_msg, "13 january 2027"),
            activity.findViewById<TextView>(R.id.tv_booking_detail_action_text).text.toString()
        )
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleUntil { app.getString(R.string.txt_question_cancel_appointment) in ScreenSupport.texts() }
        // Nothing is removed until the confirmation is accepted.
        assertEquals(1, induction()["appointments"].asJsonArray.size())
        ScreenSupport.clickText(app.getString(R.string.btn_txt_yes))
        idleUntil { activity.isFinishing }
        assertEquals(0, induction()["appointments"].asJsonArray.size())
        // Once confirmed, the appointment is deleted, the screen finishes and task 8201 goes back
        // to state 1.
        assertEquals(1, task(8201)["state"].asInt)
    }
}
