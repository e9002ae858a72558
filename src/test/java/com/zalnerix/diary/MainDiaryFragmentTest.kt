/*
 * Tests the home screen's diary tab against the stub server's "diary" state. openDiary destroys
 * any earlier home screen, builds a new one, selects the diary item and waits for three list
 * items. pollList waits for the poll dialog the diary shows and lays out its list. Tests answer,
 * close, skip or turn off polls and then poll StubServer.state until the server reflects the
 * action and the loading frame is hidden. diary() and poll() read that state on every call, so
 * edits made through them change what the server holds.
 */
package com.zalnerix.diary

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.diary.poll.CustomPollDialogFragment
import app.diary.poll.DisablePollsAction
import app.diary.poll.MainDiaryExitAction
import app.diary.poll.SkipCurrentPollAction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.idleUntil
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport.clickText
import com.proyecto.fitship.ScreenSupport.layout
import com.proyecto.fitship.ScreenSupport.texts
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.TimetableBookingAction
import com.zalnerix.diary.ui.MainDiaryFragment
import com.zalnerix.home.HomeActivity
import modules.main.booking.ui.timetable.TimetableBookingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class MainDiaryFragmentTest {

    private lateinit var activity: HomeActivity
    /**
     * Kept so openDiary can destroy the previous home screen before building the next, leaving one
     * alive when a test opens the diary several times.
     */
    private var controller: ActivityController<HomeActivity>? = null

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun diary(): JsonObject = StubServer.state["diary"].asJsonObject
    /**
     * The first poll in the stub diary, which every poll test acts on.
     */
    private fun poll(): JsonObject = diary()["polls"].asJsonArray[0].asJsonObject

    private fun openDiary(): MainDiaryFragment {
        controller?.destroy()
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        activity = controller!!.get()
        activity.findViewById<BottomNavigationView>(R.id.home_bottom_nav_view).selectedItemId = R.id.action_diary
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = navHost().childFragmentManager.primaryNavigationFragment as MainDiaryFragment
        // The safe calls keep the wait going until the fragment's view, list and adapter exist and
        // the list holds three items.
        idleUntil { fragment.view?.findViewById<RecyclerView>(R.id.rv_main_diary)?.adapter?.itemCount == 3 }
        return fragment
    }

    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment

    /** The shown poll dialog's list, laid out so its rows exist. */
    private fun pollList(fragment: MainDiaryFragment): RecyclerView {
        // The dialog is added asynchronously. single() then throws if none or more than one is
        // present.
        idleUntil { fragment.childFragmentManager.fragments.any { it is CustomPollDialogFragment } }
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<CustomPollDialogFragment>().single()
        return dialog.requireView().findViewById<RecyclerView>(R.id.recycler_custom_poll).also { layout(it) }
    }

    private fun loadingShown(fragment: MainDiaryFragment) =
        fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility == View.VISIBLE

    @Test
    fun diaryListsTheItemsAndEachKindOpensWhereItsClickSendsIt() {
        // With polls off, no poll dialog covers the list while its items are clicked.
        diary().addProperty("pollsEnabled", false)
        val fragment = openDiary()
        layout(fragment.requireView().findViewById(R.id.rv_main_diary))
        clickText("Induction: gym floor tour")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.bravevan.ui.activities.BraveVanActivity", started.component!!.className)
        // The parcel must carry the induction item's ids, title and a cancel action type.
        val booking = BookingAction(8101, null, 8201, "Induction: gym floor tour", null, BookingActionType.CANCEL_APPOINTMENT, null, 30, null)
        assertEquals(BraveVanConfigData(false, booking, null), started.getParcelableExtra<BraveVanConfigData>("inductionConfigData"))

        // An external activity has no destination from the diary: the guard skips it
        clickText("Park run")
        // A null next activity means the click started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.main_diary, navHost().navController.currentDestination?.id)
        assertNull(fragment.childFragmentManager.fragments.firstOrNull { it is CustomPollDialogFragment })

        // A class opens the timetable on its day, asking for that schedule
        clickText("Spinning")
        // Idling lets the navigation to the timetable run before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_to_timetable_booking, navHost().navController.currentDestination?.id)
        val timetable = navHost().childFragmentManager.primaryNavigationFragment as TimetableBookingFragment
        assertEquals(TimetableBookingAction(9001, "2024-05-20T09:00:00"),
            timetable.requireArguments().getParcelable<TimetableBookingAction>("timetableBookingAction"))
    }

    @Test
    fun pendingPollIsAnsweredAndSentToTheServer() {
        val fragment = openDiary()
        val list = pollList(fragment)
        clickText("Great")
        shadowOf(Looper.getMainLooper()).idle()
        layout(list)
        // With one of the two questions answered, sending stays off.
        assertFalse(list.findViewById<Button>(R.id.btn_poll_send).isEnabled)
        clickText("No")
        shadowOf(Looper.getMainLooper()).idle()
        clickText("Send")
        // Waits for the server to mark the poll answered and for the loading frame to hide.
        idleUntil { poll()["state"].asString == "answered" && !loadingShown(fragment) }
        // The server keeps one question and option id pair per answer, in question order.
        assertEquals("[{\"idQuestion\":1,\"idOption\":11},{\"idQuestion\":2,\"idOption\":22}]", poll()["answers"].toString())
    }

    @Test
    fun pollActionsChangeTheServerStateAndHideTheLoadingFrame() {
        // Puts the poll back to pending and polls back on, so each run of the loop starts with a
        // dialog to show.
        fun reset() {
            poll().addProperty("state", "pending")
            diary().addProperty("pollsEnabled", true)
        }
        // The dialog's close, skip and "disable polls"
        mapOf<String, () -> Boolean>(
            "Close" to { poll()["state"].asString == "closed" },
            "Skip this poll" to { poll()["state"].asString == "skipped" },
            "Don't show polls" to { !diary()["pollsEnabled"].asBoolean }
        ).forEach { (button, done) ->
            reset()
            // Each pass reopens the diary, destroying the previous home screen, so the dialog is
            // shown afresh.
            val fragment = openDiary()
            layout(pollList(fragment))
            clickText(button)
            idleUntil { done() && !loadingShown(fragment) }
        }

        // The diary's confirmations: skip the current poll, disable polls
        reset()
        val fragment = openDiary()
        // Waits until the view model holds a poll id other than -1 before the confirm actions are
        // used.
        idleUntil { fragment.viewModel.currentPollId != -1 }
        // The confirm actions are called directly, without clicking through their dialogs.
        SkipCurrentPollAction(fragment).onConfirm()
        idleUntil { poll()["state"].asString == "skipped" }
        DisablePollsAction(fragment).onConfirm()
        idleUntil { !diary()["pollsEnabled"].asBoolean }

        // "Exit" leaves the diary for the start tab
        MainDiaryExitAction(fragment).onConfirm()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.main_center, navHost().navController.currentDestination?.id)
    }

    @Test
    fun aRefusedAnswerShowsTheErrorDialogWhoseConfirmSendsItAgain() {
        val fragment = openDiary()
        layout(pollList(fragment))
        clickText("Yes")
        clickText("Great")
        // A closed poll makes the server refuse the answer sent next, which brings up the error
        // dialog.
        poll().addProperty("state", "closed")
        shadowOf(Looper.getMainLooper()).idle()
        clickText("Send")
        idleUntil { "Something went wrong. Please try again." in texts() && !loadingShown(fragment) }
        // Back to pending before OK, so the resend from the error dialog is accepted and the poll
        // ends answered.
        poll().addProperty("state", "pending")
        clickText("OK")
        idleUntil { poll()["state"].asString == "answered" }
    }
}
