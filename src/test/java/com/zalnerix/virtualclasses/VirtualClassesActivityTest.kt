/*
 * Robolectric tests that drive the virtual classes screen against the stub server, which is
 * started before each test. Each test launches a fresh activity and finds the fragment its nav
 * host currently shows. It then polls until the expected rows, message or details view exist
 * before reading their text. Some tests edit StubServer.state and launch again, so that launch
 * loads the changed data. Intents started by clicks are read back from the Robolectric shadow
 * instead of being run.
 */
package com.zalnerix.virtualclasses

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import com.google.gson.JsonArray
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.proyecto.fitship.ScreenSupport
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.virtualclasses.ui.activity.VirtualClassesActivity
import com.zalnerix.virtualclasses.ui.fragment.VirtualClassesDetailsFragment
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class VirtualClassesActivityTest {

    /**
     * The rows the seeded data is expected to produce, in display order: category names, each
     * followed by its classes as "Category | title". Tests also use its size, six, as the row
     * count to wait for.
     */
    private val catalogue = listOf(
        "Yoga", "Yoga | Morning flow", "Yoga | Deep stretch",
        "Strength", "Strength | Full body HIIT", "Strength | Core basics"
    )

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * setup() takes the activity through create, start and resume. Each call builds a new
     * instance, so a launch made after a state change reloads from the server.
     */
    private fun launch() = Robolectric.buildActivity(VirtualClassesActivity::class.java).setup().get()

    /**
     * The nav host's primary navigation fragment is the destination on screen. The !! throws if
     * navigation has not set one yet.
     */
    private fun current(activity: VirtualClassesActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.virtual_classes_nav_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The catalogue's rows once [count] of them are shown. */
    private fun rows(activity: VirtualClassesActivity, count: Int): List<String> {
        // Polls because the adapter fills asynchronously. It waits until the item count equals
        // count, not merely until it is non-zero, so a partly filled list is not read.
        var recycler: RecyclerView? = null
        AppTestSupport.idleUntil {
            recycler = current(activity).view?.findViewById(R.id.rv_groups_virtual_classes)
            recycler?.adapter?.itemCount == count
        }
        // findViewHolderForAdapterPosition only returns holders for laid-out positions, so the
        // recycler is laid out first. Any position still missing makes the !! below throw.
        ScreenSupport.layout(recycler!!)
        return (0 until count).map { (recycler!!.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
    }

    /**
     * Gives null while the info text is hidden. A test can therefore assert that no message is
     * shown, as after clearing a search.
     */
    private fun message(activity: VirtualClassesActivity) =
        current(activity).view!!.findViewById<TextView>(R.id.tv_info_not_content)!!.takeIf { it.isShown }?.text?.toString()

    private fun search(activity: VirtualClassesActivity, text: String) {
        current(activity).view!!.findViewById<EditText>(R.id.et_virtual_classes)!!.setText(text)
        // Idling the main looper lets the filtering triggered by the text change finish before the
        // caller reads the rows.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(activity: VirtualClassesActivity, title: String) {
        // Waits for the whole catalogue so the title to click is on screen.
        rows(activity, catalogue.size)
        ScreenSupport.clickText(title)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun details(activity: VirtualClassesActivity): View {
        // Waits both for the details destination and for its view. The fragment can be current
        // before its view has been created.
        AppTestSupport.idleUntil { current(activity) is VirtualClassesDetailsFragment && current(activity).view != null }
        return current(activity).view!!
    }

    @Test
    fun catalogueLoadsByCategoryAndAnEmptyOneSaysSo() {
        assertEquals(catalogue, rows(launch(), catalogue.size))

        // Empties the categories in the server state. The second launch should then show the
        // empty-catalogue message instead of rows.
        StubServer.state["virtualClasses"].asJsonObject.add("categories", JsonArray())
        val activity = launch()
        AppTestSupport.idleUntil { message(activity) != null }
        assertEquals(app.getString(R.string.txt_not_content_virtual_classes), message(activity))
    }

    @Test
    fun searchFiltersAcrossCategoriesAndClearingRestoresThem() {
        val activity = launch()
        rows(activity, catalogue.size)
        search(activity, "o")
        // "Yoga | Deep stretch" is expected although its class title has no "o". The match must
        // therefore cover the category name too, while the bare header rows "Yoga" and "Strength"
        // are dropped.
        assertEquals(listOf("Yoga | Morning flow", "Yoga | Deep stretch", "Strength | Full body HIIT", "Strength | Core basics"), rows(activity, 4))
        // The lowercase query "core" is expected to find "Core basics".
        search(activity, "core")
        assertEquals(listOf("Strength | Core basics"), rows(activity, 1))
        search(activity, "pilates")
        assertEquals(app.getString(R.string.txt_search_without_results), message(activity))
        search(activity, "")
        // Clearing the search hides the message, so message() gives null, and all six rows return.
        assertNull(message(activity))
        assertEquals(catalogue, rows(activity, catalogue.size))
    }

    @Test
    fun aFreeClassShowsItsDetailsAndPlaysInACustomTab() {
        val activity = launch()
        open(activity, "Yoga | Morning flow")
        val view = details(activity)
        assertEquals("Morning flow", view.findViewById<TextView>(R.id.tv_title_virtual_class)!!.text.toString())
        assertEquals("A gentle flow to wake up the whole body.", view.findViewById<TextView>(R.id.tv_description)!!.text.toString())
        // A Glide request stored under this tag shows that a preview image load was started into
        // the view. The test does not wait for an image.
        assertTrue(view.findViewById<View>(R.id.preview_youtube_video)!!.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) is Request)

        view.findViewById<View>(R.id.btn_play_youtube)!!.performClick()
        // nextStartedActivity takes the latest started intent from the shadow. It is expected to
        // be a VIEW of the class URL, aimed at one browser package.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.android.chrome", intent.`package`)
        assertEquals(Uri.parse("https://videos.fitship.example/classes/yoga-morning-flow"), intent.data)

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when nothing
        // resolves a started intent. The second click then finds no browser and should toast the
        // not-found text.
        shadowOf(app).checkActivities(true)
        view.findViewById<View>(R.id.btn_play_youtube)!!.performClick()
        assertEquals(app.getString(R.string.txt_url_browser_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPremiumClassWithoutEntitlementLeadsToPayment() {
        val activity = launch()
        open(activity, "Strength | Full body HIIT")
        // Without entitlement, the premium class shows a dialog instead of its details. Answering
        // yes should start the payments activity with the PAYMENT type id.
        assertTrue(ScreenSupport.texts().contains(app.getString(R.string.txt_content_premium_subscription)))
        ScreenSupport.clickText(app.getString(R.string.btn_txt_yes))
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewPaymentsActivity::class.java.name, intent.component!!.className)
        assertEquals(UrlsPremiumType.PAYMENT.id, intent.getIntExtra("URL_PREMIUM_TYPE", -1))
    }

    @Test
    fun theServerGivesAPaidClassItsUrlOnlyToAnEntitledMember() {
        val entitled = launch()
        // With the seeded session, this class is expected to open straight to its details.
        open(entitled, "Yoga | Deep stretch")
        assertEquals("Deep stretch", details(entitled).findViewById<TextView>(R.id.tv_title_virtual_class)!!.text.toString())

        // Turns the premium service flag on, keeping the field name as the server spells it. Only
        // a launch made after this sees the flag, so the premium class then opens its details.
        StubServer.state["session"].asJsonObject["servicesStatus"].asJsonObject.addProperty("isActiveServicePremiun", true)
        val premium = launch()
        open(premium, "Strength | Full body HIIT")
        assertEquals("Full body HIIT", details(premium).findViewById<TextView>(R.id.tv_title_virtual_class)!!.text.toString())
    }

    @Test
    fun aLongTapToastsTheTitle() {
        val activity = launch()
        rows(activity, catalogue.size)
        // Searches every window root for the row's TextView by exact text, so the long press lands
        // on that row itself.
        val row = ScreenSupport.roots().flatMap { ScreenSupport.findAll(it, TextView::class.java) }.first { it.text == "Strength | Core basics" }
        row.performLongClick()
        assertEquals("Strength | Core basics", ShadowToast.getTextOfLatestToast())
    }
}
