/*
 * Robolectric tests that drive TrainingActivity against the stub server: the sessions list and its
 * progress message, session 2's exercise list, and per-exercise actions. These actions are
 * validate, not done, delete, replace, add and open details, plus finishing a session. openSession
 * taps row 2 of the sessions list and waits for the exercise list, and menu opens a row's action
 * card and taps an item by text. Results are read back from StubServer.state through
 * serverExercise, which searches every session part. Each helper takes the activity explicitly,
 * because no test keeps it in a field.
 */
package com.zalnerix.training

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import com.zalnerix.training.trainingsession.activity.TrainingActivity
import data.preferences.ControlShowPercentPreferences
import data.repository.ApiConfig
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
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TrainingActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * setup() takes the activity through create, start and resume. Every call builds a new
     * activity.
     */
    private fun launch() = Robolectric.buildActivity(TrainingActivity::class.java).setup().get()

    /**
     * The screen on display is the primary navigation fragment of the nav host's child manager.
     * The !! throws before navigation has shown one.
     */
    private fun current(activity: TrainingActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Waits for the list [id] of the current screen to show [count] rows, and lays it out. */
    private fun list(activity: TrainingActivity, id: Int, count: Int): RecyclerView {
        // The recycler is looked up again each poll, because the current fragment may change
        // between checks.
        var recycler: RecyclerView? = null
        AppTestSupport.idleUntil {
            recycler = current(activity).view?.findViewById(id)
            recycler?.isShown == true && recycler?.adapter?.itemCount == count
        }
        // The layout pass lets row find holders by position.
        ScreenSupport.layout(recycler!!)
        return recycler!!
    }

    private fun row(recycler: RecyclerView, position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Walks each session's warm-up, main and calm-down parts in that order and returns the first
     * exercise with the id. It returns null when the exercise is absent, which the delete test
     * uses to detect removal.
     */
    private fun serverExercise(idDetail: Long): JsonObject? =
        StubServer.state["training"].asJsonObject["sessions"].asJsonArray.flatMap { session ->
            listOf("warmUpPart", "mainPart", "calmDownPart").flatMap { session.asJsonObject[it].asJsonArray }
        }.map { it.asJsonObject }.firstOrNull { it["idExerciseDetail"].asLong == idDetail }

    /** Opens session 2 (week 1, day 2): header, five exercises, the add row. */
    private fun openSession(activity: TrainingActivity = launch(), rows: Int = 7): RecyclerView {
        // The sessions list has a header at 0 and three sessions, so row 2 is Session 2.
        row(list(activity, R.id.recycler_training_sessions, 4), 2).performClick()
        // The default 7 rows are a header, five exercises at 1 to 5, and the add row at 6. The
        // test callers pair row 2 with exercise 24, row 3 with 23 and row 4 with 22.
        return list(activity, R.id.recycler_workout, rows)
    }

    private fun menu(recycler: RecyclerView, position: Int, item: String) {
        // The action menu opens from the option card inside the row's actions button.
        row(recycler, position).findViewById<View>(R.id.btn_exercise_actions).findViewById<View>(R.id.cardview_item_option).performClick()
        // The first idle lets the menu show before its item is looked up. The second lets the
        // tap's handling run before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText(item)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sessionListShowsTheRoutineAndItsSessionsWithTheDailyProgressOnce() {
        val activity = launch()
        list(activity, R.id.recycler_training_sessions, 4)
        val texts = ScreenSupport.texts()
        listOf("My routine", "Full body strength", "Session 1", "Session 2", "Session 3", "50 min", "Validated on 01/12/2026")
            .forEach { assertTrue(it, it in texts) }
        // After 600 ms of looper time the 33% progress message must be shown. The preference must
        // then hold today's date in yyyy-MM-dd under the default locale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue("You have done 33% of your routine" in ScreenSupport.texts())
        val preferences = AppTestSupport.get<ControlShowPercentPreferences>()
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()),
            preferences.sharedPreferences.getString(preferences.currentDateKey, null))
    }

    @Test
    fun aFailedSessionLoadShowsTheGenericError() {
        // The token "expired" is saved before launch, and the test expects the load to end in the
        // generic error toast.
        AppTestSupport.get<ApiConfig>().sharedPreferences.edit().putString(ApiConfig.TOKEN_KEY, "expired").commit()
        launch()
        AppTestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.txt_generic_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openingASessionListsItsExercisesCircuitsFirstWithTheFinishButton() {
        val activity = launch()
        val recycler = openSession(activity)
        // Treadmill is listed first, at row 1, ahead of the other parts' exercises.
        val names = (1..5).map { row(recycler, it).findViewById<android.widget.TextView>(R.id.tv_title_training_exercise).text.toString() }
        assertEquals(listOf("Treadmill", "Plank", "Push-up", "Bench press", "Stretching"), names)
        assertTrue(current(activity).requireView().findViewById<View>(R.id.layout_button_finish_workout).isShown)
    }

    @Test
    fun aRecycledExerciseRowShowsItsInfoAgain() {
        // Appends a sixth exercise, Yoga, to the calm-down part of the second session before
        // launch, so the list grows to 8 rows.
        StubServer.state["training"].asJsonObject["sessions"].asJsonArray[1].asJsonObject["calmDownPart"].asJsonArray.add(JsonObject().apply {
            addProperty("idExerciseDetail", 26); addProperty("idWorkoutHeader", 7001); addProperty("idPartWorkout", 3)
            addProperty("idTypeWorkout", 2); addProperty("exercise", "Yoga"); addProperty("colorExecution", "#9E9E9E")
            addProperty("execution", "Normal"); addProperty("numberSerie", 1); addProperty("isCompleted", false)
        })
        val recycler = openSession(rows = 8)
        val info = { position: Int -> row(recycler, position).findViewById<View>(R.id.tv_info_training_exercise) }
        // Finds the first exercise row whose info view is INVISIBLE.
        val bare = (1..6).first { info(it).visibility == View.INVISIBLE }
        @Suppress("UNCHECKED_CAST")
        (recycler.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>)
            .onBindViewHolder(recycler.findViewHolderForAdapterPosition(bare)!!, if (bare == 1) 2 else 1)
        assertEquals(View.VISIBLE, info(bare).visibility)
    }

    @Test
    fun validatingAnExerciseRecordsItOnTheServer() {
        val recycler = openSession()
        menu(recycler, 4, "Validate")
        // Waits until the server marks exercise 22 completed. It also expects a validation date to
        // have been stored.
        AppTestSupport.idleUntil { serverExercise(22)!!["isCompleted"].asBoolean }
        assertTrue(serverExercise(22)!!.has("dateValidation"))
    }

    @Test
    fun cancellingAnExerciseRecordsTheReason() {
        val recycler = openSession()
        menu(recycler, 3, "Not done")
        // Picking this reason must store notDoneReason 2 together with a cancellation date.
        ScreenSupport.clickText(app.getString(R.string.txt_understand_exercise))
        AppTestSupport.idleUntil { serverExercise(23)!!.has("dateCancelation") }
        assertEquals(2, serverExercise(23)!!["notDoneReason"].asInt)
    }

    @Test
    fun deletingAnExerciseRemovesItOnlyWithTheEditPermission() {
        val recycler = openSession()
        menu(recycler, 2, "Delete")
        ScreenSupport.clickText(app.getString(R.string.txt_yes_delete_exercise))
        // Confirming removes exercise 24 from the server and shrinks the list from 7 to 6 rows.
        AppTestSupport.idleUntil { serverExercise(24) == null && recycler.adapter!!.itemCount == 6 }

        StubServer.state["session"].asJsonObject["center"].asJsonObject["centerPermission"].asJsonObject
            .addProperty("canMemberEditWorkout", false)
        // Turns off member editing on the server and refreshes the settings, so the next activity
        // reads the new permission.
        AppTestSupport.get<SettingsRepository>().refresh()
        // Launches a new activity. With 24 gone, row 2 is now exercise 23.
        val readOnly = openSession(rows = 6)
        menu(readOnly, 2, "Delete")
        assertTrue(app.getString(R.string.txt_not_edit_session_permission) in ScreenSupport.texts())
        // The refused delete leaves exercise 23 on the server.
        assertTrue(serverExercise(23) != null)
    }

    @Test
    fun addAndReplaceOpenTheAddOrReplaceScreenWithTheirAction() {
        val activity = launch()
        val recycler = openSession(activity)
        // The add row at 6 starts the add-or-replace screen with action 0, carrying the routine
        // header 7001.
        row(recycler, 6).findViewById<View>(R.id.btn_add_new_element).performClick()
        val add = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.training.trainingsession.activity.AddOrReplaceExerciseActivity", add.component!!.className)
        assertEquals(0, add.getIntExtra("action", -1))
        assertEquals(7001, add.getParcelableExtra<AddOrReplaceBasicData>("basicData")!!.idWorkoutHeader)

        // Replace uses action 1 and carries the chosen exercise, 22 at row 4.
        menu(recycler, 4, "Replace")
        val replace = shadowOf(activity).nextStartedActivity
        assertEquals(1, replace.getIntExtra("action", -1))
        assertEquals(22L, replace.getParcelableExtra<AddOrReplaceBasicData>("basicData")!!.exercise!!.idExerciseDetail)
    }

    @Test
    fun openingAnExerciseStartsItsDetails() {
        val activity = launch()
        row(openSession(activity), 4).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.zalnerix.training.trainingsession.activity.WorkoutDetailsActivity", intent.component!!.className)
        val data = intent.getParcelableExtra<WorkoutDetailsData>("workoutDetailsData")!!
        assertEquals(22L, data.exercise.idExerciseDetail)
        assertEquals("Session 2", data.title)
        // The details screen receives the exercise, the session title and the routine's two
        // executions.
        assertEquals(2, data.executions.size)
    }

    @Test
    fun finishingValidatesTheRestSendsTheSatisfactionAndGoesBack() {
        val activity = launch()
        openSession(activity)
        current(activity).requireView().findViewById<View>(R.id.btn_finish_workout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // "Validate all" is picked first, then the satisfaction answer "Fine", which the server
        // stores as 2.
        ScreenSupport.clickText("Validate all")
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText("Fine")
        val session = StubServer.state["training"].asJsonObject["sessions"].asJsonArray[1].asJsonObject
        // Waits until the server records session 2 with sessionState 0 and the app is back on the
        // sessions screen.
        AppTestSupport.idleUntil { session["sessionState"].asInt == 0 && current(activity).javaClass.simpleName == "SessionsTrainingFragment" }
        assertEquals(2, session["satisfaction"].asInt)
        assertTrue(serverExercise(22)!!["isCompleted"].asBoolean)
    }

    @Test
    fun finishingTheLastSessionCongratulatesAndClosesTraining() {
        // Gives the third session the sessionState 0 that a finished session reaches in the
        // previous test, so finishing session 2 here counts as finishing the last one.
        StubServer.state["training"].asJsonObject["sessions"].asJsonArray[2].asJsonObject.addProperty("sessionState", 0)
        val activity = launch()
        openSession(activity)
        current(activity).requireView().findViewById<View>(R.id.btn_finish_workout).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText("Finish without validating")
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText("Very easy")
        AppTestSupport.idleUntil { "Congratulations!" in ScreenSupport.texts() }
        // "Finish without validating" leaves exercise 22 not completed.
        assertFalse(serverExercise(22)!!["isCompleted"].asBoolean)
        ScreenSupport.clickText(app.getString(android.R.string.ok))
        // Accepting the congratulation closes TrainingActivity.
        assertTrue(activity.isFinishing)
    }
}
