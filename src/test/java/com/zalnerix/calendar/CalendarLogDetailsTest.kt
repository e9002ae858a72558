/*
 * Tests logging and editing entries in the training calendar through the stub server. openLogged
 * reaches a log as the calendar tab does: it fetches the December month, picks an exercise by id
 * from the main parts and passes it in the extras. An optional hook runs after that fetch but
 * before the activity starts. Metric rows sit in the ly_contents container and are edited through
 * type. serverLog reads what the server holds for an exercise id across every calendar session, so
 * assertions check what was really saved.
 */
package com.zalnerix.calendar

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.calendar.field.ExerciseMetric
import app.calendar.field.FieldView
import app.core.result.Result
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.training.calendar.activity.CalendarDetailsActivity
import com.zalnerix.training.calendar.activity.RegisterLogsInCalendarActivity
import data.repository.SettingsRepository
import data.repository.training.CalendarRepository
import org.junit.Assert.assertEquals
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
class CalendarLogDetailsTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The form lives in the nav host's current fragment, and the duration picker dialog is looked
     * up in that fragment's child manager.
     */
    private fun FragmentActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun FragmentActivity.row(index: Int): View = findViewById<ViewGroup>(R.id.ly_contents).getChildAt(index)

    /** Types [text] into a metric row: the edit button opens the input, the second press saves it. */
    private fun type(row: View, text: String) {
        row.findViewById<View>(R.id.btn_edit_parameter).performClick()
        row.findViewById<EditText>(R.id.et_edit_parameter).setText(text)
        row.findViewById<View>(R.id.btn_edit_parameter).performClick()
    }

    /**
     * Flattening across sessions finds an id whichever session holds it; the result is null when
     * none does.
     */
    private fun serverLog(id: Long): JsonObject? = StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray
        .flatMap { it.asJsonObject["mainPart"].asJsonArray }.map { it.asJsonObject }.firstOrNull { it["idExerciseDetail"].asLong == id }

    /** Opens a log of December as the calendar tab does, with the exercise the server's month holds. */
    private fun openLogged(id: Long, logType: Int, beforeOpening: () -> Unit = {}): CalendarDetailsActivity {
        val month = AppTestSupport.get<CalendarRepository>().fetchWorkoutsCalendar("2026-12-01T00:00:00Z", "2026-12-31T23:59:59Z")
        val exercise: Exercise = (month as Result.Success).data.workouts.flatMap { it.sessions }.flatMap { it.mainPart }
            .first { it.idExerciseDetail == id }
        // Runs after the month is fetched, so the exercise is already in hand even when the hook
        // removes server data it depends on.
        beforeOpening()
        val intent = Intent(app, CalendarDetailsActivity::class.java).putExtras(bundleOf("logType" to logType, "exercise" to exercise))
        return Robolectric.buildActivity(CalendarDetailsActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun aCentreClassIsLoggedWithTheDurationAndNoteFilledIn() {
        // The day comes from RegisterLogsInCalendarActivityTest, so both tests log on the same
        // day.
        val intent = Intent(app, RegisterLogsInCalendarActivity::class.java).putExtra("timeInMillis", RegisterLogsInCalendarActivityTest.DAY)
        val activity = Robolectric.buildActivity(RegisterLogsInCalendarActivity::class.java, intent).setup().get()
        idle()
        // Opening the activity selector and choosing the register type loads a list of four
        // activities, and index 1 is picked.
        activity.findViewById<View>(R.id.btn_activity_select).findViewById<View>(R.id.single_selector_clicker).performClick()
        activity.findViewById<View>(R.id.btn_type_activity_register).performClick()
        AppTestSupport.idleUntil { activity.findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar)?.adapter?.itemCount == 4 }
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar)
        ScreenSupport.layout(recycler)
        recycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals("Spinning", activity.findViewById<TextView>(R.id.tv_sport_activity_title).text.toString())

        // Row 2 is the duration row. Its edit button opens a picker dialog tagged DURATION_TAG
        // instead of an inline input.
        activity.row(2).findViewById<View>(R.id.btn_edit_parameter).performClick()
        idle()
        val picker = (activity.screen().childFragmentManager.findFragmentByTag("DURATION_TAG") as DialogFragment).requireView()
        val hours = picker.findViewById<NumberPicker>(R.id.numberPicker_hour)
        // Hours go up to 8. Choosing 1 hour 30 minutes is stored as 5400 seconds (90 × 60), as the
        // timeDuration assertion shows.
        assertEquals(8, hours.maxValue)
        hours.value = 1
        picker.findViewById<NumberPicker>(R.id.numberPicker_minute).value = 30
        picker.findViewById<View>(R.id.btn_accept).performClick()
        idle()
        activity.findViewById<EditText>(R.id.et_edit_serie_observer).setText("Back row")
        activity.findViewById<View>(R.id.btn_add_or_replace).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }

        // Reads back, through the repository, a month in which the new log is the only main-part
        // exercise, so single() fails if nothing or more than one entry was saved.
        val month = AppTestSupport.get<CalendarRepository>().fetchWorkoutsCalendar("2025-12-01T00:00:00Z", "2025-12-31T23:59:59Z")
        val logged = (month as Result.Success).data.workouts.flatMap { it.sessions }.flatMap { it.mainPart }.single()
        assertEquals(listOf("Spinning", 5400, "2025-12-06T10:00:00Z"), listOf(logged.exercise, logged.timeDuration, logged.dateCompleted))
        assertEquals("Back row", serverLog(logged.idExerciseDetail)!!["observations"].asString)
    }

    @Test
    fun editingALoggedSportLoadsItsNoteAndSavesEachChange() {
        val activity = openLogged(9005, 3)
        val note = activity.findViewById<EditText>(R.id.et_edit_serie_observer)
        AppTestSupport.idleUntil { note.text.toString() == "Easy pace" }
        // Row 3 takes the distance, and saving it must keep the note that was already loaded.
        type(activity.row(3), "6000")
        AppTestSupport.idleUntil { serverLog(9005)!!["distance"].asInt == 6000 }
        assertEquals("Easy pace", serverLog(9005)!!["observations"].asString)

        note.setText("Windy")
        // Sleeping 1.6 s before polling gives the note's save time to start, since idleUntil alone
        // spans only about 2 s (200 rounds of 10 ms).
        Thread.sleep(1600)
        AppTestSupport.idleUntil { serverLog(9005)!!["observations"].asString == "Windy" }
        // Saving the note leaves the duration stored earlier untouched.
        assertEquals(1800, serverLog(9005)!!["timeDuration"].asInt)
    }

    @Test
    fun aMachineExerciseWhoseNoteFailsToLoadStaysOpenAndAFailedSaveShowsAToast() {
        // Removing session 3 from the server after the exercise is fetched makes its note load
        // fail while the screen still opens.
        val activity = openLogged(9006, 4) { StubServer.state["calendar"].asJsonObject["sessions"].asJsonArray.remove(3) }
        val note = activity.findViewById<EditText>(R.id.et_edit_serie_observer)
        assertEquals(app.getString(R.string.txt_machine), activity.findViewById<TextView>(R.id.tv_series_name).text.toString())
        // The short sleep and idle let the failed note request settle, after which the note must
        // still be empty.
        Thread.sleep(300)
        idle()
        assertEquals("", note.text.toString())

        note.setText("Seat at 4")
        Thread.sleep(1600)
        // Saving a note for an exercise the server no longer holds fails and shows the generic
        // error toast.
        AppTestSupport.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.txt_generic_error_message) }
    }

    @Test
    fun typedValuesBeyondTheFieldLimitsShowTheLimitAndAreNotKept() {
        val settings = AppTestSupport.get<SettingsRepository>()
        // Builds a bare FieldView for one metric in a container with the ly_contents id, types
        // into its only row, and returns the serie together with the row's error label.
        fun typed(metric: ExerciseMetric, text: String): Pair<EditSerie, TextView> {
            val serie = EditSerie("", id = 0, idDetail = 0L)
            val box = LinearLayout(app).apply { id = R.id.ly_contents }
            FieldView(serie, true, settings.getRegionalSettings(), settings.getTimeZone(), metric).bindView(app, box)
            type(box.getChildAt(0), text)
            return serie to box.findViewById(R.id.tv_edit_serie_error)
        }
        val limits = listOf(
            Triple(ExerciseMetric.REPETITIONS, "1".repeat(51), app.getString(R.string.txt_limit_repetitions, "50")),
            Triple(ExerciseMetric.WEIGHT, "12345678", app.getString(R.string.txt_limit_load_weight)),
            Triple(ExerciseMetric.WEIGHT, "1234567.123", app.getString(R.string.txt_limit_load_weight)),
            Triple(ExerciseMetric.DISTANCE, "32001", app.getString(R.string.txt_limit_distance, "32000"))
        )
        // Each over-limit value must show its message and leave the serie equal to a fresh one,
        // which proves nothing was kept.
        limits.forEach { (metric, text, message) ->
            val (serie, error) = typed(metric, text)
            assertEquals(View.VISIBLE to message, error.visibility to error.text.toString())
            assertEquals(EditSerie("", id = 0, idDetail = 0L), serie)
        }
        // The accepted edge values pin the limits: 50 repetition digits, 7 integer and 2 decimal
        // digits of weight, and a distance of 32000.
        assertEquals("1".repeat(50), typed(ExerciseMetric.REPETITIONS, "1".repeat(50)).first.numberRepetition)
        assertEquals(1234567.12, typed(ExerciseMetric.WEIGHT, "1234567.12").first.weight, 0.001)
        assertEquals(32000, typed(ExerciseMetric.DISTANCE, "32000").first.distance)
    }
}
