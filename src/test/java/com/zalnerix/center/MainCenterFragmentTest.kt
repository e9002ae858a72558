/*
 * Tests the home screen's center page against the stub server. The wallet button starts
 * WalletActivity. The QR button navigates to qrFragment, whose image is decoded with ZXing back to
 * the member id. A scroll-to-contact broadcast brings the contact block into view. Navigating to
 * nav_center writes its centerEnabled argument to PreferenceStore. Each test builds a fresh
 * HomeActivity and idles the main looper after every action, so navigation and receivers have run
 * before checks.
 */
package com.zalnerix.center

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.shared.storage.preferences.PreferenceStore
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.AppTestSupport.app
import com.proyecto.fitship.R
import com.zalnerix.home.HomeActivity
import com.zalnerix.wallet.activity.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainCenterFragmentTest {

    @Before
    fun setUp() = AppTestSupport.startServer()

    /**
     * Chooses no tab, so the tests act on the home graph's start destination.
     */
    private fun launch(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun navController(activity: HomeActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.home_nav_fragment) as NavHostFragment).navController

    @Test
    fun walletButtonOpensTheWalletAndQrButtonShowsTheMembersQrCode() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_main_center_wallet)!!.performClick()
        assertEquals(WalletActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.btn_main_center_qr)!!.performClick()
        idle()
        assertEquals(R.id.qrFragment, navController(activity).currentDestination?.id)
        val qr = (activity.findViewById<ImageView>(R.id.iv_qr)!!.drawable as BitmapDrawable).bitmap
        // Copies the bitmap into one ARGB int per pixel, the input RGBLuminanceSource takes.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        // HybridBinarizer turns luminance into black and white for QRCodeReader. decode throws if
        // it finds no code.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))
        // 5001 is the session user's idMember in stubs/server/seed.json
        assertEquals("5001", QRCodeReader().decode(image).text)
    }

    @Test
    @Config(qualifiers = "h200dp")
    fun scrollToContactBroadcastOpensTheCenterAtItsContactBlock() {
        val activity = launch()
        assertEquals(0, activity.findViewById<ScrollView>(R.id.scroll_main_center)!!.scrollY)
        // Sent through the application context. The idle that follows lets the receiver and any
        // navigation run.
        app.sendBroadcast(Intent("com.Intelinova.TgApp.SCROLL_TO_CONTACT"))
        idle()
        assertEquals(R.id.main_center, navController(activity).currentDestination?.id)
        // Scrolled as far as it goes towards the contact block, which is now in sight
        val scroll = activity.findViewById<ScrollView>(R.id.scroll_main_center)!!
        val contact = activity.findViewById<View>(R.id.layout_main_center_contact)!!
        assertTrue(scroll.scrollY > 0)
        // The block must lie wholly inside the visible window from scrollY to scrollY plus height.
        assertTrue(contact.top >= scroll.scrollY && contact.bottom <= scroll.scrollY + scroll.height)
    }

    @Test
    fun navCenterFragmentStoresItsCenterEnabledArgument() {
        val activity = launch()
        val store = AppTestSupport.get<PreferenceStore>()
        navController(activity).navigate(R.id.nav_center, bundleOf("centerEnabled" to false))
        idle()
        // Read with true as the default, so the check fails unless false was actually written.
        assertFalse(store.sharedPreferences.getBoolean(store.key, true))
        // With no argument the stored flag becomes true; reading with false as the default makes
        // sure it was written.
        navController(activity).navigate(R.id.nav_center)
        idle()
        assertTrue(store.sharedPreferences.getBoolean(store.key, false))
    }
}
