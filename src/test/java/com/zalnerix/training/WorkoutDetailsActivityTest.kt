/*
 * Robolectric tests that drive WorkoutDetailsActivity for one exercise of session 2. launch builds
 * the WorkoutDetailsData extra from stub-server state: the exercise JSON, the title "Session 2",
 * the routine's executions and an optional list of past sessions. With no past sessions the series
 * load from the server; a given past session shows read-only. The tests edit values through inline
 * fields and dialogs, add and delete series, and change the execution type and the note. They also
 * validate or cancel, and browse the history. Each change is checked in StubServer.state through
 * serverExercise, serverSeries and serverSerie.
 */
package com.zalnerix.training

import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.training.Exercise
import app.core.result.Result
import app.series.editor.ExerciseDetailHolder
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import com.zalnerix.common.entities.api.training.workout.Execution
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import com.zalnerix.training.trainingsession.activity.WorkoutDetailsActivity
import data.repository.SettingsRepository
import data.repository.training.HistoricalSessionsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WorkoutDetailsActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * A getter, so state edited after launch, as in the failure test, is read fresh.
     */
    private val training get() = StubServer.state["training"].asJsonObject

    /**
     * Searches every session's three parts and throws NoSuchElementException if the id is missing.
     */
    private fun serverExercise(idDetail: Long): JsonObject = training["sessions"].asJsonArray.flatMap { session ->
        listOf("warmUpPart", "mainPart", "calmDownPart").flatMap { session.asJsonObject[it].asJsonArray }
    }.map { it.asJsonObject }.first { it["idExerciseDetail"].asLong == idDetail }

    /**
     * One series entry per exercise. Its memberWorkoutDetails array holds the individual series,
     * and observation holds the note.
     */
    private fun serverSeries(idDetail: Long) = StubServer.state["series"].asJsonArray.map { it.asJsonObject }
        .first { it["idExerciseDetail"].asLong == idDetail }

    /**
     * Index 0 is the series shown at row 1, because the header takes row 0.
     */
    private fun serverSerie(idDetail: Long, index: Int) = serverSeries(idDetail)["memberWorkoutDetails"].asJsonArray[index].asJsonObject

    /** Opens the series of exercise [idDetail] of session 2 as WorkoutFragment does. */
    private fun launch(idDetail: Long, series: List<HistoricalSession> = emptyList()): WorkoutDetailsActivity {
        // The executions and the exercise are parsed with Gson from the same JSON that the server
        // holds.
        val executions = Gson().fromJson(training["executions"], Array<Execution>::class.java)
        val exercise = Gson().fromJson(serverExercise(idDetail), Exercise::class.java)
        // An empty past-sessions list makes the activity load the series from the server. A
        // non-empty one shows those series read-only.
        val data = WorkoutDetailsData(exercise, "Session 2", arrayListOf(*executions), ArrayList(series))
        val intent = Intent(app, WorkoutDetailsActivity::class.java).putExtra("workoutDetailsData", data)
        return Robolectric.buildActivity(WorkoutDetailsActivity::class.java, intent).setup().get()
    }

    private fun current(activity: WorkoutDetailsActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Waits for the list [id] of the current screen to show [count] rows, and lays it out. */
    private fun list(activity: WorkoutDetailsActivity, count: Int, id: Int = R.id.recycler_workout_details): RecyclerView {
        var recycler: RecyclerView? = null
        AppTestSupport.idleUntil {
            recycler = current(activity).view?.findViewById(id)
            recycler?.isShown == true && recycler?.adapter?.itemCount == count
        }
        ScreenSupport.layout(recycler!!)
        return recycler!!
    }

    /**
     * Lays the list out on every call, because adds and deletes change which holders exist.
     */
    private fun row(recycler: RecyclerView, position: Int): View {
        ScreenSupport.layout(recycler)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The field [index] (reps, weight, load, execution time, rest) of serie row [position]. */
    private fun field(recycler: RecyclerView, position: Int, index: Int) =
        row(recycler, position).findViewById<ViewGroup>(R.id.ly_contents).getChildAt(index)

    /**
     * Reads the text of the field's inline editor.
     */
    private fun value(field: View) = field.findViewById<EditText>(R.id.et_edit_parameter).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Finds a dialog by tag in the current fragment's child manager. The cast throws if no such
     * dialog is open.
     */
    private fun dialog(activity: WorkoutDetailsActivity, tag: String) =
        (current(activity).childFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    @Test
    fun theSeriesLoadFromTheServerAndGivenSeriesShowReadOnly() {
        // Exercise 22 gives 6 rows: a header, three series at 1 to 3, the add row at 4 and the
        // note at 5.
        val recycler = list(launch(22), 6)
        val header = row(recycler, 0)
        assertEquals("Session 2", header.findViewById<TextView>(R.id.title_toolbar).text.toString())
        assertEquals("Normal", header.findViewById<TextView>(R.id.tv_execution_type).text.toString())
        assertTrue(header.findViewById<View>(R.id.btn_historical_sessions).isShown)
        // The first series shows reps, weight and load as "12", "40 kg" and "60 %".
        assertEquals(listOf("12", "40 kg", "60 %"), (0..2).map { value(field(recycler, 1, it)) })
        assertEquals("Serie 3", row(recycler, 3).findViewById<TextView>(R.id.tv_series_name).text.toString())
        assertEquals(app.getString(R.string.btn_txt_add_series), row(recycler, 4).findViewById<TextView>(R.id.tv_add_new_element).text)
        assertEquals("Keep the elbows in", row(recycler, 5).findViewById<EditText>(R.id.et_edit_serie_observer).text.toString())

        val past = Gson().fromJson(StubServer.state["exerciseHistory"].asJsonArray[4], HistoricalSession::class.java)
        // A past session shows its date as the title. It has no history button and no button
        // container.
        val activity = launch(23, listOf(past))
        val readOnly = list(activity, 4)
        assertEquals("18/11/2026", row(readOnly, 0).findViewById<TextView>(R.id.title_toolbar).text.toString())
        assertEquals(listOf("12", "42.5 kg"), (0..1).map { value(field(readOnly, 1, it)) })
        assertFalse(row(readOnly, 0).findViewById<View>(R.id.btn_historical_sessions).isShown)
        assertFalse(current(activity).requireView().findViewById<View>(R.id.button_container).isShown)
    }

    @Test
    fun aFailedSeriesLoadLeavesTheScreenUpWithoutSeries() {
        // Removing exercise 22's series from the server makes the load fail. Only 2 rows remain,
        // the loading frame is hidden and the activity stays open.
        StubServer.state["series"].asJsonArray.remove(serverSeries(22))
        val activity = launch(22)
        list(activity, 2)
        assertFalse(current(activity).requireView().findViewById<View>(R.id.frame_loading).isShown)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun editingOneValueOfASerieStoresItOnTheServer() {
        val activity = launch(22)
        val recycler = list(activity, 6)
        val reps = field(recycler, 1, 0)
        // The first tap on the edit button opens the field, the text is set, and the second tap
        // saves it.
        reps.findViewById<View>(R.id.btn_edit_parameter).performClick()
        reps.findViewById<EditText>(R.id.et_edit_parameter).setText("15")
        reps.findViewById<View>(R.id.btn_edit_parameter).performClick()
        AppTestSupport.idleUntil { serverSerie(22, 0)["numberRepetition"].asString == "15" }

        field(recycler, 1, 2).findViewById<View>(R.id.btn_edit_parameter).performClick()
        idle()
        ScreenSupport.clickText("20 %")
        // The load field opens LOAD_DIALOG_TAG, and picking "20 %" and saving stores 20.0.
        dialog(activity, "LOAD_DIALOG_TAG").findViewById<View>(R.id.btn_save).performClick()
        AppTestSupport.idleUntil { serverSerie(22, 0)["load"].asDouble == 20.0 }

        field(recycler, 1, 3).findViewById<View>(R.id.btn_edit_parameter).performClick()
        idle()
        val picker = dialog(activity, "DURATION_TAG")
        // 1 minute and 5 seconds gives 1 × 60 + 5 = 65 seconds on the server, and the field shows
        // "00:01:05".
        picker.findViewById<NumberPicker>(R.id.numberPicker_minute).value = 1
        picker.findViewById<NumberPicker>(R.id.numberPicker_second).value = 5
        picker.findViewById<View>(R.id.btn_accept).performClick()
        AppTestSupport.idleUntil { serverSerie(22, 0)["duration"].asInt == 65 }
        assertEquals("00:01:05", value(field(recycler, 1, 3)))
    }

    @Test
    fun addingAndDeletingASerieKeepTheServerAndTheListTogether() {
        val activity = launch(22)
        val recycler = list(activity, 6)
        row(recycler, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
        // Adding makes 7 rows and 4 series on the server. The new series takes row 4, which pushes
        // the add row to 5.
        AppTestSupport.idleUntil { recycler.adapter!!.itemCount == 7 }
        assertEquals(4, serverSeries(22)["memberWorkoutDetails"].asJsonArray.size())
        assertEquals("Serie 4", row(recycler, 4).findViewById<TextView>(R.id.tv_series_name).text.toString())

        // Deletes the first series after confirming. The remaining ids must be 503, 504 and the
        // new series' 519.
        row(recycler, 1).findViewById<View>(R.id.btn_delete_serie).performClick()
        idle()
        ScreenSupport.clickText(app.getString(R.string.btn_txt_yes))
        AppTestSupport.idleUntil { recycler.adapter!!.itemCount == 6 }
        val left = serverSeries(22)["memberWorkoutDetails"].asJsonArray.map { it.asJsonObject["id"].asInt }
        assertEquals(listOf(503, 504, 519), left)
    }

    @Test
    fun anAddedSerieIsDatedInLatinDigitsWhateverTheLanguage() {
        val language = Locale.getDefault()
        // Under an Arabic default locale, the new series' datePerformed must still match ASCII
        // digits in yyyy-MM-ddTHH:mm:ss.
        Locale.setDefault(Locale("ar"))
        try {
            val recycler = list(launch(22), 6)
            row(recycler, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
            AppTestSupport.idleUntil { serverSeries(22)["memberWorkoutDetails"].asJsonArray.size() == 4 }
            assertTrue(serverSerie(22, 3)["datePerformed"].asString.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d")))
        } finally {
            // Restores the previous default locale even if an assertion failed, so later tests run
            // under it.
            Locale.setDefault(language)
        }
    }

    @Test
    fun changingTheExecutionTypeStoresItAndShowsIt() {
        val activity = launch(22)
        val recycler = list(activity, 6)
        row(recycler, 0).findViewById<View>(R.id.iv_edit_exection_type).performClick()
        idle()
        ScreenSupport.clickText("Superset")
        // Gives the picker's dismissal 500 ms of looper time. The server must then store Superset
        // with execution id 2, and the header must show it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppTestSupport.idleUntil { serverExercise(22)["execution"].asString == "Superset" }
        assertEquals(2, serverExercise(22)["idExecutionsExercise"].asInt)
        assertEquals("Superset", row(recycler, 0).findViewById<TextView>(R.id.tv_execution_type).text.toString())
    }

    @Test
    fun editingTheNoteStoresItAfterTypingPauses() {
        val recycler = list(launch(22), 6)
        row(recycler, 5).findViewById<EditText>(R.id.et_edit_serie_observer).setText("Slower on the way down")
        // A real 2.1 s sleep, not looper time, passes before the wait for the note to reach the
        // series entry on the server.
        Thread.sleep(2100)
        AppTestSupport.idleUntil { serverSeries(22)["observation"].asString == "Slower on the way down" }
    }

    @Test
    fun validatingOrCancellingTheExerciseRecordsItAndGoesBack() {
        val validated = launch(22)
        list(validated, 6)
        // Validating marks exercise 22 completed and closes the activity.
        current(validated).requireView().findViewById<View>(R.id.btn_completed).performClick()
        AppTestSupport.idleUntil { validated.isFinishing }
        assertTrue(serverExercise(22)["isCompleted"].asBoolean)

        val cancelled = launch(23)
        list(cancelled, 5)
        current(cancelled).requireView().findViewById<View>(R.id.btn_canceled).performClick()
        idle()
        // This cancel reason is stored as notDoneReason 1.
        ScreenSupport.clickText(app.getString(R.string.txt_its_very_difficult))
        AppTestSupport.idleUntil { cancelled.isFinishing }
        assertEquals(1, serverExercise(23)["notDoneReason"].asInt)
    }

    @Test
    fun failedCallsHideTheLoadingDialogAndShowAMessage() {
        val activity = launch(22)
        val recycler = list(activity, 6)
        // After the screen has loaded, removes the first main-part exercise of session 2 from the
        // server. The test expects the following validate call to fail.
        training["sessions"].asJsonArray[1].asJsonObject["mainPart"].asJsonArray.remove(0)
        current(activity).requireView().findViewById<View>(R.id.btn_completed).performClick()
        AppTestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The short idle lets the loading dialog be dismissed before the check. The activity must
        // stay open after the failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertNull(current(activity).childFragmentManager.findFragmentByTag("LOADING_DIALOG"))
        assertFalse(activity.isFinishing)

        // Clears the toast, so the next wait sees only the toast from the second failure.
        ShadowToast.reset()
        row(recycler, 0).findViewById<View>(R.id.iv_edit_exection_type).performClick()
        idle()
        ScreenSupport.clickText("Superset")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppTestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.txt_generic_error_message), ShadowToast.getTextOfLatestToast())
        assertNull(current(activity).childFragmentManager.findFragmentByTag("LOADING_DIALOG"))
    }

    @Test
    fun theHistoryGroupsPastSessionsByMonthAndOpensOneReadOnly() {
        val activity = launch(22)
        row(list(activity, 6), 0).findViewById<View>(R.id.btn_historical_sessions).performClick()
        // The history list has 3 rows: a header and the months November and October, newest first.
        val history = list(activity, 3, R.id.recycler_session_history)
        assertEquals(listOf("November", "October"), (1..2).map { row(history, it).findViewById<TextView>(R.id.tv_series_name).text.toString() })
        val november = row(history, 1).findViewById<ViewGroup>(R.id.ly_contents)
        // Within a month, dates run oldest first.
        assertEquals(listOf("04/11/2026", "18/11/2026"), (0..1).map { november.getChildAt(it).findViewById<TextView>(R.id.tv_date).text.toString() })
        november.getChildAt(0).performClick()
        // Opening 04/11/2026 shows its series read-only in 5 rows, with reps 12 and 10 in the
        // first two series.
        val series = list(activity, 5)
        assertEquals("04/11/2026", row(series, 0).findViewById<TextView>(R.id.title_toolbar).text.toString())
        assertEquals(listOf("12", "10"), (1..2).map { value(field(series, it, 0)) })

        val empty = launch(23)
        row(list(empty, 5), 0).findViewById<View>(R.id.btn_historical_sessions).performClick()
        // Exercise 23 has no history, so the empty panel shows along with the exercise name.
        AppTestSupport.idleUntil { current(empty).view?.findViewById<View>(R.id.panel_without_data)?.isShown == true }
        assertEquals("Push-up", current(empty).requireView().findViewById<TextView>(R.id.tv_exercise_name).text.toString())
    }

    @Test
    fun aHistoryKeepsItsMonthsThroughABundle() {
        // Loads the history straight from the repository. The cast throws if the result is not
        // Success.
        val history = (AppTestSupport.get<HistoricalSessionsRepository>()
            .getHistoricalSessions(7001, serverExercise(22)["idExercise"].asInt) as Result.Success).data
        // Writes the list into a bundle in a Parcel and rewinds it so it can be read back. Reading
        // needs the list class's class loader, and the restored list must equal the original with
        // its two months.
        val parcel = Parcel.obtain().apply { writeBundle(bundleOf("history" to history)); setDataPosition(0) }
        val restored = parcel.readBundle(HistoricalSessionsList::class.java.classLoader)!!.getParcelable<HistoricalSessionsList>("history")
        assertEquals(2, history.size)
        assertEquals(history, restored)
    }

    @Test
    fun theHeaderPlayerIsReleasedWhenTheSeriesViewGoes() {
        val activity = launch(22)
        val header = list(activity, 6).findViewHolderForAdapterPosition(0) as ExerciseDetailHolder
        // Keeps the player's playback thread, then leaves for the history screen, which removes
        // the series view.
        val playback = header.playerComponent.player.playbackLooper.thread
        header.itemView.findViewById<View>(R.id.btn_historical_sessions).performClick()
        list(activity, 3, R.id.recycler_session_history)
        // Waits up to 2 s for that thread to end. Going back must still rebuild the 6-row series
        // list.
        playback.join(2000)
        assertFalse(playback.isAlive)
        activity.onBackPressedDispatcher.onBackPressed()
        list(activity, 6)
    }

    @Test
    fun withoutEditPermissionTheNotAllowedDialogShowsInsteadOfEditing() {
        StubServer.state["session"].asJsonObject["center"].asJsonObject["centerPermission"].asJsonObject
            .addProperty("canMemberEditWorkout", false)
        // Refreshing the settings makes the activity see that member editing is off.
        AppTestSupport.get<SettingsRepository>().refresh()
        val recycler = list(launch(22), 6)
        field(recycler, 1, 0).findViewById<View>(R.id.btn_edit_parameter).performClick()
        idle()
        // Editing a field shows the not-permitted message instead of opening the editor.
        assertTrue(app.getString(R.string.txt_not_edit_serie_permission) in ScreenSupport.texts())
        row(recycler, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
        idle()
        // Tapping add leaves the server with its 3 series, and the field's editor stays disabled.
        assertEquals(3, serverSeries(22)["memberWorkoutDetails"].asJsonArray.size())
        assertFalse(field(recycler, 1, 0).findViewById<EditText>(R.id.et_edit_parameter).isEnabled)
    }
}
