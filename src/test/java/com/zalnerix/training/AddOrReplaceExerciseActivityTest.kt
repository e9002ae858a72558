/*
 * Tests the add-or-replace screen for a training session under Robolectric against the stub
 * server's training and catalogue data. launch passes action 0 for adding or 1 for replacing,
 * along with an AddOrReplaceBasicData. The screen's fragments live in a NavHostFragment, and
 * current returns the one showing. List tests wait with list for a given row count, where row 0 is
 * the filter header, then flip switches on rows. Results are read back from the stub's day-2
 * session through session and serverExercise, which re-read the stub state on every call.
 */
package com.zalnerix.training

import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.addreplace.adapter.AddOrReplaceAdapter
import app.exercise.workout.ElementViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.training.trainingsession.activity.AddOrReplaceExerciseActivity
import com.zalnerix.training.trainingsession.fragment.AddOrReplaceExerciseFragment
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddOrReplaceExerciseActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * The default first value 7001 matches the idWorkoutHeader of the stub's session entries. The
     * failure test swaps it for 9999.
     */
    private fun launch(action: Int, basicData: AddOrReplaceBasicData = AddOrReplaceBasicData(7001, 3, 2, 1)) =
        Robolectric.buildActivity(AddOrReplaceExerciseActivity::class.java,
            Intent(app, AddOrReplaceExerciseActivity::class.java).putExtra("action", action).putExtra("basicData", basicData))
            .setup().get()

    /**
     * The primary navigation fragment of the host's child manager is the destination currently
     * shown. The non-null assertion fails if there is none.
     */
    private fun current(activity: AddOrReplaceExerciseActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Waits for the list to show [count] rows (header included) and lays it out. */
    private fun list(activity: AddOrReplaceExerciseActivity, count: Int): RecyclerView {
        // The view is looked up again on each poll because the current fragment can change while
        // waiting. A count of 5 means the header plus four items.
        var recycler: RecyclerView? = null
        AppTestSupport.idleUntil {
            recycler = current(activity).view?.findViewById(R.id.recycler_add_replace_exercise)
            recycler?.isShown == true && recycler?.adapter?.itemCount == count
        }
        // Laying the list out creates and binds view holders, which row needs because
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        ScreenSupport.layout(recycler!!)
        return recycler!!
    }

    /**
     * Only positions bound by the last layout have a holder, so callers lay the list out first.
     */
    private fun row(recycler: RecyclerView, position: Int) = recycler.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Starts at 1 to skip the filter header, and returns the name shown on each remaining row.
     */
    private fun names(recycler: RecyclerView) = (1 until recycler.adapter!!.itemCount)
        .map { row(recycler, it).findViewById<TextView>(R.id.tv_add_or_replace_element).text.toString() }

    private fun button(activity: AddOrReplaceExerciseActivity) = current(activity).requireView().findViewById<Button>(R.id.btn_add_or_replace)

    /**
     * Picks the stub session whose numberSessionDay equals day and joins its warm-up, main and
     * calm-down parts into one list in that order.
     */
    private fun session(day: Int): List<JsonObject> = StubServer.state["training"].asJsonObject["sessions"].asJsonArray
        .map { it.asJsonObject }.first { it["numberSessionDay"].asInt == day }
        .let { s -> listOf("warmUpPart", "mainPart", "calmDownPart").flatMap { s[it].asJsonArray }.map { it.asJsonObject } }

    /**
     * Parses the day-2 entry with the given detail id into the app's Exercise type.
     */
    private fun serverExercise(idDetail: Long): Exercise =
        Gson().fromJson(session(2).first { it["idExerciseDetail"].asLong == idDetail }, Exercise::class.java)

    @Test
    fun browsingFiltersExercisesByTypeMuscleAndTextAndListsActivitiesAndSports() {
        val activity = launch(0)
        var recycler = list(activity, 5)
        assertEquals(listOf("Chest press", "Lat pulldown", "Leg press", "Shoulder press"), names(recycler))
        // Typing press leaves three exercises, and picking the Legs muscle filter below narrows
        // them to Leg press.
        row(recycler, 0).findViewById<EditText>(R.id.et_filter_exercise).setText("press")
        recycler = list(activity, 4)
        row(recycler, 0).findViewById<View>(R.id.btn_filter_exercise).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ScreenSupport.clickText("Legs")
        // Idles for half a second so the filter change has reached the adapter before the wait on
        // the row count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        recycler = list(activity, 2)
        assertEquals(listOf("Leg press"), names(recycler))
        // The add button stays disabled until at least one switch is on.
        assertFalse(button(activity).isEnabled)
        row(recycler, 1).findViewById<SwitchCompat>(R.id.switch_add_or_replace_element).performClick()
        assertTrue(button(activity).isEnabled)

        // On the activities tab the list has three rows while all six activity and sport names
        // appear on screen, and the add button is disabled again.
        row(recycler, 0).findViewById<View>(R.id.tv_filter_activities).performClick()
        recycler = list(activity, 3)
        listOf("Spinning", "Yoga", "Pilates", "Running", "Swimming", "Cycling").forEach { assertTrue(it, it in ScreenSupport.texts()) }
        assertFalse(button(activity).isEnabled)
    }

    @Test
    fun theListAdapterShowsActivitiesUnderAnyActivitySubFilter() {
        val activity = launch(0)
        val recycler = list(activity, 5)
        // Builds a separate adapter on the live fragment and binds position 1 directly. With
        // filterType 0 and one activity loaded, that row must show the activity's name.
        val fragment = current(activity) as AddOrReplaceExerciseFragment
        val spinning = Gson().fromJson(StubServer.state["catalogue"].asJsonObject["activities"].asJsonArray[0], Activity::class.java)
        val elements = ElementsToAddOrReplace().apply { filterExerciseControl.filterType = 0; replaceActivities(listOf(spinning)) }
        val adapter = AddOrReplaceAdapter(0, elements, fragment.childFragmentManager, fragment)
        val holder = adapter.createViewHolder(recycler, adapter.getItemViewType(1))
        adapter.bindViewHolder(holder, 1)
        assertEquals("Spinning", (holder as ElementViewHolder).nameText.text.toString())
    }

    @Test
    fun addingSendsTheSelectionToTheSessionAndCloses() {
        val activity = launch(0)
        val recycler = list(activity, 5)
        // Switches on rows 1 and 3, the first and third exercises, and presses add. The activity
        // finishes once the server accepts the add.
        listOf(1, 3).forEach { row(recycler, it).findViewById<SwitchCompat>(R.id.switch_add_or_replace_element).performClick() }
        button(activity).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        // Entries with idExerciseDetail above 31 are the ones the add created, which relies on the
        // stub's existing ids being no higher.
        val added = session(2).filter { it["idExerciseDetail"].asLong > 31 }
        assertEquals(listOf(101, 103), added.map { it["idExercise"].asInt })
        // Each new entry has idPartWorkout 3, the second value of the default basic data, and
        // starts not completed.
        assertTrue(added.all { it["idPartWorkout"].asInt == 3 && !it["isCompleted"].asBoolean })
    }

    @Test
    fun aFailedAddShowsTheErrorDialogAndKeepsTheScreen() {
        // Only the first value differs from a working add. The error dialog shows, the screen
        // stays open and the session keeps its five entries.
        val activity = launch(0, AddOrReplaceBasicData(9999, 3, 2, 1))
        val recycler = list(activity, 5)
        row(recycler, 1).findViewById<SwitchCompat>(R.id.switch_add_or_replace_element).performClick()
        button(activity).performClick()
        AppTestSupport.idleUntil { app.getString(R.string.txt_ops) in ScreenSupport.texts() }
        assertFalse(activity.isFinishing)
        assertEquals(5, session(2).size)
    }

    @Test
    fun replacingPutsTheChosenExerciseInTheOldOnesPlace() {
        // Replace mode starts with entry 22 as the one to replace, and row 4, Shoulder press, is
        // chosen.
        val activity = launch(1, AddOrReplaceBasicData(7001, 2, 2, 1, serverExercise(22)))
        val recycler = list(activity, 5)
        // In replace mode the header hides its type filters.
        assertEquals(View.GONE, row(recycler, 0).findViewById<View>(R.id.ly_filter_types).visibility)
        // With no item animator, the switch's change is applied in the next layout without
        // animation, so row 1 is in its final state when checked.
        recycler.itemAnimator = null
        row(recycler, 4).findViewById<SwitchCompat>(R.id.switch_add_or_replace_element).performClick()
        recycler.requestLayout()
        ScreenSupport.layout(recycler)
        assertEquals(View.VISIBLE, row(recycler, 1).findViewById<View>(R.id.frame_replace_unit_element).visibility)
        button(activity).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        // The entry keeps detail id 22 and the session keeps its size. Only the exercise the entry
        // refers to changes.
        assertEquals("Shoulder press", serverExercise(22).exercise)
        assertEquals(104, serverExercise(22).idExercise)
        assertEquals(5, session(2).size)
    }

    @Test
    fun exerciseDetailShowsTheExercisePlaysItsVideoAndAddsIt() {
        val activity = launch(0)
        // Tapping the body of row 3, Leg press, opens its detail screen rather than flipping its
        // switch.
        row(list(activity, 5), 3).performClick()
        AppTestSupport.idleUntil { current(activity).javaClass.simpleName == "AddOrReplaceExerciseDetailFragment" && current(activity).view != null }
        val view = current(activity).requireView()
        assertEquals("Leg press", view.findViewById<TextView>(R.id.tv_exercise_details_title).text.toString())
        assertEquals("Push the platform away with both feet.", view.findViewById<TextView>(R.id.tv_description).text.toString())
        assertEquals("Legs", view.findViewById<TextView>(R.id.tv_group_muscle).text.toString())
        assertTrue(view.findViewById<ImageView>(R.id.iv_group_muscle).drawable is LayerDrawable)
        // Tapping the preview frame shows the video player view.
        view.findViewById<View>(R.id.frame_preview_workout_details).performClick()
        assertTrue(view.findViewById<View>(R.id.exo_player_view_workout_details).isShown)
        view.findViewById<Button>(R.id.btn_add_or_replace).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        // The exercise added from the detail screen is the last entry of the joined parts.
        assertEquals(103, session(2).last()["idExercise"].asInt)
    }

    /** Puts a logged sport (type 13) or centre class (type 2) in session 2 and opens its replacement's detail. */
    private fun replaceDetail(type: Int, name: String, screen: String): Pair<AddOrReplaceExerciseActivity, View> {
        // The entry uses detail id 26, header 7001 and part 2, matching the basic data passed to
        // launch below. Its type decides which detail screen the chosen replacement opens.
        val old = JsonObject().apply {
            addProperty("idExerciseDetail", 26); addProperty("idWorkoutHeader", 7001); addProperty("idPartWorkout", 2)
            addProperty("idTypeWorkout", type); addProperty("exercise", "Old"); addProperty("isCompleted", false)
        }
        // Appended to the main part of the second session in the array, which serverExercise(26)
        // then finds by numberSessionDay 2.
        StubServer.state["training"].asJsonObject["sessions"].asJsonArray[1].asJsonObject["mainPart"].asJsonArray.add(old)
        val activity = launch(1, AddOrReplaceBasicData(7001, 2, 2, 1, serverExercise(26)))
        // With an entry of this type being replaced, the list shows the header and three items.
        list(activity, 4)
        ScreenSupport.clickText(name)
        // Waits by fragment class name until the expected detail screen has its view.
        AppTestSupport.idleUntil { current(activity).javaClass.simpleName == screen && current(activity).view != null }
        return activity to current(activity).requireView()
    }

    @Test
    fun sportDetailReplacesALoggedSport() {
        val (activity, view) = replaceDetail(13, "Running", "AddOrReplaceSportDetailFragment")
        assertEquals("Running", view.findViewById<TextView>(R.id.tv_sport_activity_title).text.toString())
        view.findViewById<View>(R.id.btn_add_or_replace).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        // Replacing with Running stores sport id 301 on entry 26.
        assertEquals(301, serverExercise(26).idSport)
    }

    @Test
    fun activityDetailReplacesALoggedClass() {
        val (activity, view) = replaceDetail(2, "Spinning", "AddOrReplaceActivityDetailFragment")
        assertEquals("Spinning", view.findViewById<TextView>(R.id.tv_sport_activity_title).text.toString())
        view.findViewById<View>(R.id.btn_add_or_replace).performClick()
        AppTestSupport.idleUntil { activity.isFinishing }
        assertEquals(201, serverExercise(26).idActivity)
        // Replacing with Spinning stores activity id 201 and a duration of 2700 on entry 26.
        assertEquals(2700, serverExercise(26).timeDuration)
    }
}
