/*
 * Robolectric tests that drive ObsaLinActivity against the stub server that setUp starts, covering
 * how the template list groups and filters, browsing a template down to its series, and assigning
 * the routine. launch must run first, because it stores the activity that current,
 * assignAndRefuse, back and assertAssignedAndOpensTraining read. Each step goes through list,
 * which polls the fragment shown by the nav host until a list shows the expected row count and
 * then lays it out so that row can reach its holders. After an assignment, the tests check both
 * the screen and StubServer.state.
 */
package com.zalnerix.training

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.training.obsalin.activity.ObsaLinActivity
import com.zalnerix.training.trainingsession.activity.TrainingActivity
import data.repository.ApiConfig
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ObsaLinActivityTest {

    /**
     * Set only by launch. Any helper that reads it before a test has called launch throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: ObsaLinActivity

    /**
     * Runs before every test. The tests then read and edit the StubServer.state that this server
     * answers from.
     */
    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * setup() takes the activity through create, start and resume before the field is set.
     */
    private fun launch() = Robolectric.buildActivity(ObsaLinActivity::class.java).setup().get().also { activity = it }

    /**
     * The primary navigation fragment of the nav host's child manager is the screen on display.
     * The !! throws if no screen is shown yet.
     */
    private fun current(): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Waits for the current screen's list [id] to show [count] rows, and lays it out. */
    private fun list(id: Int, count: Int): RecyclerView {
        // The recycler is looked up again on each poll, because navigation may have swapped the
        // current fragment since the last check.
        var recycler: RecyclerView? = null
        AppTestSupport.idleUntil {
            recycler = current().view?.findViewById(id)
            // Both conditions must hold. A list that is still hidden, or that still has its
            // previous row count, keeps the wait going.
            recycler?.isShown == true && recycler?.adapter?.itemCount == count
        }
        // Without a layout pass, findViewHolderForAdapterPosition returns null and row's !!
        // throws.
        ScreenSupport.layout(recycler!!)
        return recycler!!
    }

    /**
     * Only positions that the last layout pass bound have a holder, so the list must come from
     * list or be laid out first.
     */
    private fun row(recycler: RecyclerView, position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView

    /** Opens the first template of objective row [objectiveRow] (Weight loss: "Fat burn circuit", 203). */
    private fun openTemplate(objectiveRow: Int = 2): RecyclerView {
        // The self-training list has 4 rows: a header at 0 and the objectives Strength, Weight
        // loss and Mobility at 1 to 3. So the default row 2 is Weight loss, and its nested list
        // holds that objective's templates.
        val templates = row(list(R.id.recycler_self_training, 4), objectiveRow).findViewById<RecyclerView>(R.id.rv_templates_by_objective)
        row(templates, 0).performClick()
        // The template screen has 3 rows: a header and two sessions at 1 and 2.
        return list(R.id.recycler_self_training_content, 3)
    }

    /** Picks [option] in the objective selector opened from the list [header]. */
    private fun choose(header: View, option: String) {
        header.findViewById<View>(R.id.cardview_item_option).performClick()
        var options: RecyclerView? = null
        AppTestSupport.idleUntil {
            // The selector shows in a window of its own, so every root is searched rather than the
            // activity's view.
            options = ScreenSupport.roots().firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.recycler_single_selector) }
            options?.adapter != null
        }
        ScreenSupport.layout(options!!)
        // The last root is taken to be the selector dialog. The option is matched by its exact
        // text.
        ScreenSupport.roots().last().let { dialog ->
            ScreenSupport.findAll(dialog, TextView::class.java).first { it.text.toString() == option }.performClick()
        }
        // Advances the main looper clock by 400 ms, so that delayed work posted after the pick has
        // run before the next list wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    private fun search(text: String, rows: Int) {
        val recycler = current().requireView().findViewById<RecyclerView>(R.id.recycler_self_training)
        ScreenSupport.layout(recycler)
        // The search field sits in the header row at position 0.
        row(recycler, 0).findViewById<EditText>(R.id.et_self_training).setText(text)
        // A real 1.6 s sleep, unlike the idleFor calls elsewhere, lets wall-clock time pass before
        // list polls for the new row count.
        Thread.sleep(1600)
        // The count includes the header. For example, "Power" expects 2 rows, which is the header
        // plus one match, and an empty text brings back all 4.
        list(R.id.recycler_self_training, rows)
    }

    @Test
    fun templatesLoadGroupedByObjective() {
        launch()
        val recycler = list(R.id.recycler_self_training, 4)
        // Objective titles sit at rows 1 to 3 and must appear in this order.
        assertEquals(listOf("Strength", "Weight loss", "Mobility"),
            (1..3).map { row(recycler, it).findViewById<TextView>(R.id.tv_objective_title).text.toString() })
        // ScreenSupport.texts gathers text from all windows, so template names inside the nested
        // lists count.
        val texts = ScreenSupport.texts()
        listOf("Full body beginner", "Upper body power", "Cardio intervals", "Untitled routine").forEach { assertTrue(it, it in texts) }
    }

    @Test
    fun aFailedLoadShowsTheToast() {
        // Saves the token "expired" before launch. The test expects the load to end in the generic
        // error toast.
        AppTestSupport.get<ApiConfig>().sharedPreferences.edit().putString(ApiConfig.TOKEN_KEY, "expired").commit()
        launch()
        // Waits for any toast, then checks its text.
        AppTestSupport.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.txt_generic_error_message), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun filterByObjectiveAndSearchByKeyword() {
        launch()
        // The header row is kept and reused by the second choose, so it must stay the same view
        // across the filter change.
        val header = row(list(R.id.recycler_self_training, 4), 0)
        choose(header, "Weight loss")
        // Filtering to Weight loss leaves 3 rows: the header and two templates at 1 and 2.
        val filtered = list(R.id.recycler_self_training, 3)
        assertEquals(listOf("Fat burn circuit", "Cardio intervals"),
            (1..2).map { row(filtered, it).findViewById<TextView>(R.id.tv_self_training_template).text.toString() })

        // Picking the all-routines option brings the list back to 4 rows.
        choose(header, app.getString(R.string.txt_all_routine))
        list(R.id.recycler_self_training, 4)
        // The match ignores case: "MOBILITY" still gives the header plus two rows.
        search("MOBILITY", 3)
        search("Power", 2)
        search("", 4)
    }

    @Test
    fun pickingATemplateShowsItsSessionsAndTheAssignButton() {
        launch()
        val sessions = openTemplate()
        assertEquals(listOf("Session 1", "Session 2"),
            (1..2).map { row(sessions, it).findViewById<TextView>(R.id.tv_name_session).text.toString() })
        assertTrue(current().requireView().findViewById<View>(R.id.btn_assign_routine).isShown)
    }

    @Test
    fun pickingASessionShowsItsExercisesAndEditingIsRefused() {
        launch()
        // Row 1 of the template screen is Session 1.
        row(openTemplate(), 1).performClick()
        // The session screen has 5 rows: a header, three exercises at 1 to 3, and the add row at
        // 4.
        val exercises = list(R.id.recycler_self_training_content, 5)
        assertEquals(listOf("Treadmill", "Burpees", "Walking"),
            (1..3).map { row(exercises, it).findViewById<TextView>(R.id.tv_title_training_exercise).text.toString() })
        row(exercises, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
        // For an unassigned routine, adding is refused with a message, and the test waits for that
        // text to appear.
        AppTestSupport.idleUntil { app.getString(R.string.txt_not_edit_serie_unnasigned) in ScreenSupport.texts() }
    }

    @Test
    fun pickingAnExerciseShowsOneReadOnlyRowPerSeries() {
        launch()
        row(openTemplate(), 1).performClick()
        // Opens the exercise at row 2 of the session.
        row(list(R.id.recycler_self_training_content, 5), 2).performClick()
        // header, three series, the add row, the footer
        val series = list(R.id.recycler_self_training_content, 6)
        assertTrue(row(series, 0).findViewById<View>(R.id.player_component) != null)
        // The series screen has a header at 0, series at 1 to 3, the add row at 4 and a footer at
        // 5.
        row(series, 4).findViewById<View>(R.id.btn_add_new_element).performClick()
        AppTestSupport.idleUntil { app.getString(R.string.txt_cannot_edit_unassigned) in ScreenSupport.texts() }
    }

    private fun assertAssignedAndOpensTraining() {
        // Waits for the activity to finish. It then checks that the server's training now has
        // header id 203, the opened template's id, and that TrainingActivity was started next.
        AppTestSupport.idleUntil { activity.isFinishing }
        assertEquals(203, StubServer.state["training"].asJsonObject["idWorkoutHeader"].asInt)
        assertEquals(TrainingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun assigningOverAPlanAsksFirst() {
        launch()
        openTemplate()
        current().requireView().findViewById<View>(R.id.btn_assign_routine).performClick()
        AppTestSupport.idleUntil { app.getString(R.string.txt_already_have_a_plan) in ScreenSupport.texts() }
        // Before "yes" is tapped, the server still holds the existing plan 7001, so the question
        // comes before any assignment.
        assertEquals(7001, StubServer.state["training"].asJsonObject["idWorkoutHeader"].asInt)
        ScreenSupport.clickText(app.getString(R.string.btn_txt_yes))
        assertAssignedAndOpensTraining()
    }

    /** Taps assign on the current list and answers no to the plan question. */
    private fun assignAndRefuse() {
        current().requireView().findViewById<View>(R.id.btn_assign_routine).performClick()
        AppTestSupport.idleUntil { app.getString(R.string.txt_already_have_a_plan) in ScreenSupport.texts() }
        ScreenSupport.clickText(app.getString(R.string.btn_txt_no))
        // Gives the dialog dismissal 600 ms of looper time before the caller's next wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun back(rows: Int) {
        // Pops one screen and waits for the previous list's row count. It then idles so that a
        // question shown on return would have time to appear.
        activity.onBackPressedDispatcher.onBackPressed()
        list(R.id.recycler_self_training_content, rows)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(app.getString(R.string.txt_already_have_a_plan) in ScreenSupport.texts())
    }

    @Test
    fun aRefusedPlanQuestionIsNotAskedAgainOnComingBack() {
        launch()
        openTemplate()
        assignAndRefuse()
        // Refuses once on the template screen and once on a session screen, then drills into an
        // exercise. Coming back through both screens must not ask again.
        row(list(R.id.recycler_self_training_content, 3), 1).performClick()
        list(R.id.recycler_self_training_content, 5)
        assignAndRefuse()
        row(list(R.id.recycler_self_training_content, 5), 2).performClick()
        list(R.id.recycler_self_training_content, 6)
        back(5)
        back(3)
    }

    @Test
    fun withoutAPlanTheRoutineIsAssignedAtOnce() {
        // Without a "training" entry the member has no current plan, so assigning goes straight
        // through with no question.
        StubServer.state.remove("training")
        launch()
        openTemplate()
        current().requireView().findViewById<View>(R.id.btn_assign_routine).performClick()
        assertAssignedAndOpensTraining()
    }
}
