/*
 * Tests the logged-session screen of the training calendar against the stub server. launch fetches
 * the December month through the repository, takes workout 7001's only session and passes it in
 * the extras as the calendar tab does. It then pulls the RecyclerView out of the nav host's
 * current fragment and lays it out. Rows 1 to 3 hold the warm-up, main and calm-down exercises,
 * and row 4 holds the add button. menu opens a row's options and picks an entry by its text, and
 * serverExercise reads back what the server stored.
 */
package com.zalnerix.calendar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.training.Session
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import com.zalnerix.training.calendar.activity.CalendarDetailsActivity
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import app.core.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class CalendarDetailsActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /** Opens the session logged on 1 December as the calendar tab does, from the server's month. */
    private fun launch(): Pair<CalendarDetailsActivity, RecyclerView> {
        // The cast to Result.Success throws if the fetch fails, which stops the test early.
        val month = AppTestSupport.get<CalendarRepository>().fetchWorkoutsCalendar("2026-12-01T00:00:00Z", "2026-12-31T23:59:59Z")
        // single() requires the workout to hold exactly one session.
        val session: Session = (month as Result.Success).data.workouts.first { it.idWorkoutHeader == 7001 }.sessions.single()
        val intent = Intent(app, CalendarDetailsActivity::class.java)
            .putExtras(bundleOf("logType" to 1, "session" to session, "urlImage" to null, "urlImageBackground" to null))
        val activity = Robolectric.buildActivity(CalendarDetailsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The list belongs to the nav host's primary navigation fragment, not to the activity
        // layout, so it is reached through the child fragment manager.
        val recycler = (activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recycler_workout)
        ScreenSupport.layout(recycler)
        return activity to recycler
    }

    private fun row(recycler: RecyclerView, position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView

    private fun menu(recycler: RecyclerView, position: Int, item: String) {
        // The options button is a nested card, and the click goes to its inner
        // cardview_item_option view.
        row(recycler, position).findViewById<View>(R.id.btn_exercise_actions).findViewById<View>(R.id.cardview_item_option).performClick()
        // Idling between steps lets the popup appear before clickText searches every window for
        // it, and lets the click's work post afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText(item)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Searches all three parts of the server's first training session. It returns null once the
     * exercise is deleted, which is what the delete check waits for.
     */
    private fun serverExercise(idDetail: Long): JsonObject? =
        StubServer.state["training"].asJsonObject["sessions"].asJsonArray[0].asJsonObject.let { session ->
            listOf("warmUpPart", "mainPart", "calmDownPart").flatMap { session[it].asJsonArray }
        }.map { it.asJsonObject }.firstOrNull { it["idExerciseDetail"].asLong == idDetail }

    @Test
    fun aLoggedSessionListsItsWarmUpMainAndCalmDownExercises() {
        val (_, recycler) = launch()
        val names = (1..3).map { row(recycler, it).findViewById<TextView>(R.id.tv_title_training_exercise).text.toString() }
        assertEquals(listOf("Rowing machine", "Squat", "Cool-down stretch"), names)
        assertTrue("Session 1" in ScreenSupport.texts())
    }

    @Test
    fun cancelValidateAndDeleteAreRecordedOnTheServer() {
        val (_, recycler) = launch()
        // Marking exercise 12 as not done asks for confirmation first, after which the server
        // stores a cancellation date and the reason checked below.
        menu(recycler, 2, "Not done")
        ScreenSupport.clickText(app.getString(R.string.txt_understand_exercise))
        AppTestSupport.idleUntil { serverExercise(12)!!.has("dateCancelation") }
        assertEquals(2, serverExercise(12)!!["notDoneReason"].asInt)

        menu(recycler, 3, "Validate")
        AppTestSupport.idleUntil { serverExercise(13)!!["isCompleted"].asBoolean }

        menu(recycler, 3, "Delete")
        ScreenSupport.clickText(app.getString(R.string.txt_yes_delete_exercise))
        // Deleting exercise 13 removes it from the server and shrinks the list from five rows to
        // four.
        AppTestSupport.idleUntil { serverExercise(13) == null && recycler.adapter!!.itemCount == 4 }
    }

    @Test
    fun replaceAddAndOpenStartTheirScreens() {
        val (activity, recycler) = launch()
        menu(recycler, 2, "Replace")
        val replace = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.training.trainingsession.activity.AddOrReplaceExerciseActivity", replace.component!!.className)
        // The replace intent carries action 1 and the exercise of row 2. Adding from row 4 carries
        // action 0 and the workout header instead.
        assertEquals(1, replace.getIntExtra("action", -1))
        assertEquals(12L, replace.getParcelableExtra<AddOrReplaceBasicData>("basicData")!!.exercise!!.idExerciseDetail)

        row(recycler, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
        val add = shadowOf(activity).nextStartedActivity
        assertEquals(0, add.getIntExtra("action", -1))
        assertEquals(7001, add.getParcelableExtra<AddOrReplaceBasicData>("basicData")!!.idWorkoutHeader)

        row(recycler, 1).performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.training.trainingsession.activity.WorkoutDetailsActivity", details.component!!.className)
        assertEquals(11L, details.getParcelableExtra<WorkoutDetailsData>("workoutDetailsData")!!.exercise.idExerciseDetail)
    }

    @Test
    fun withoutTheEditPermissionTheNotEditableNoticeShows() {
        // Turning off the centre permission in the stub session, and refreshing settings before
        // launch, makes the options button show the notice instead of the menu.
        StubServer.state["session"].asJsonObject["center"].asJsonObject["centerPermission"].asJsonObject
            .addProperty("canMemberEditWorkout", false)
        AppTestSupport.get<SettingsRepository>().refresh()
        val (_, recycler) = launch()
        row(recycler, 2).findViewById<View>(R.id.btn_exercise_actions).findViewById<View>(R.id.cardview_item_option).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.getString(R.string.txt_not_edit_session_permission) in ScreenSupport.texts())
    }
}
