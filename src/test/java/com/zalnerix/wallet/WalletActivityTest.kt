/*
 * Robolectric tests of the wallet activity. They set the center's loyalty and premium permissions
 * and the member's premium service flag in the stub server's session. They then refresh the
 * settings repository so the app sees the new values, and only then launch. Each test checks which
 * tabs are listed and which fragment fills the content frame. The plans buttons are checked
 * through the intents they start.
 */
package com.zalnerix.wallet

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.result.Result
import app.feature.wallet.tabs.PlansAndCreditsTabFragment
import app.feature.wallet.tabs.PointsTabFragment
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.wallet.activity.WalletActivity
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import data.repository.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * The refresh must succeed before launch, because the activity builds its tabs from the
     * refreshed settings. The assert stops the test here on a failed refresh, rather than later
     * with a misleading tab list.
     */
    private fun setPermissions(loyalty: Boolean, premium: Boolean, premiumService: Boolean) {
        val session = StubServer.state["session"].asJsonObject
        session["center"].asJsonObject["centerPermission"].asJsonObject.apply {
            addProperty("isActiveLoyalty", loyalty)
            addProperty("isActivePremium", premium)
        }
        session["servicesStatus"].asJsonObject.addProperty("isActiveServicePremiun", premiumService)
        assertTrue(AppTestSupport.get<SettingsRepository>().refresh() is Result.Success)
    }

    private fun launch(): WalletActivity {
        val activity = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Idles after setup so work posted during creation, such as filling the tabs, has run.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tabs(activity: WalletActivity) = activity.findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)!!

    private fun tabTexts(activity: WalletActivity) = tabs(activity).let { tabs -> (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text } }

    /**
     * Goes from the wallet nav host to its single child fragment; single() throws unless there is
     * exactly one. It then returns whatever sits in the main wallet frame, or null when nothing
     * was placed there.
     */
    private fun content(activity: WalletActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.wallet_nav_fragment)!!
            .childFragmentManager.fragments.single().childFragmentManager.findFragmentById(R.id.frame_main_wallet)

    @Test
    fun walletShowsTheMemberAndSwitchesBetweenTheTabsTheCenterAllows() {
        setPermissions(loyalty = true, premium = true, premiumService = true)
        val activity = launch()
        assertEquals("Alex Garcia", activity.findViewById<TextView>(R.id.tv_wallet_name)!!.text.toString())
        // With all three flags on, both tabs are listed and Points comes first and is shown.
        assertEquals(listOf("Points", "Plans and credits"), tabTexts(activity))
        assertTrue(content(activity) is PointsTabFragment)
        tabs(activity).getTabAt(1)!!.select()
        // Selecting a tab commits a fragment change, so the looper is idled before the content is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(content(activity) is PlansAndCreditsTabFragment)
    }

    @Test
    fun plansAndCreditsNeedPremiumAndItsServiceAndWithNoTabTheWalletStaysEmpty() {
        // The seeded member: loyalty on, premium off
        assertEquals(listOf("Points"), tabTexts(launch()))
        // Premium permission alone is not enough: without the service flag the plans tab stays
        // hidden.
        setPermissions(loyalty = true, premium = true, premiumService = false)
        assertEquals(listOf("Points"), tabTexts(launch()))
        // Loyalty off removes Points even though the premium service is on. With no tab left, the
        // frame is expected to stay empty.
        setPermissions(loyalty = false, premium = false, premiumService = true)
        val activity = launch()
        assertEquals(emptyList<String>(), tabTexts(activity))
        assertNull(content(activity))
    }

    @Test
    fun plansAndCreditsOpenTheServicesAndTheCreditsPaymentPages() {
        // With loyalty off and both premium flags on, plans and credits is the only tab. Its
        // buttons are therefore found in the activity right after launch.
        setPermissions(loyalty = false, premium = true, premiumService = true)
        val activity = launch()
        // Each button must start the payments activity carrying its own type id in the
        // URL_PREMIUM_TYPE extra.
        mapOf(R.id.btn_plans_services to UrlsPremiumType.SERVICES, R.id.btn_plans_credits to UrlsPremiumType.CREDITS).forEach { (button, type) ->
            activity.findViewById<View>(button)!!.performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(WebViewPaymentsActivity::class.java.name, started.component!!.className)
            assertEquals(type.id, started.getIntExtra("URL_PREMIUM_TYPE", -1))
        }
    }
}
