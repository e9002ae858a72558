/*
 * Robolectric tests of the payments web view activity, launched with or without the
 * URL_PREMIUM_TYPE extra. Robolectric's shadow WebView loads nothing. It records the last URL
 * asked for and exposes the installed client. The tests therefore check the URL the activity built
 * and call the client's callbacks by hand.
 */
package com.zalnerix.wallet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.proyecto.fitship.AppTestSupport
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.wallet.activity.WebViewPaymentsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewPaymentsActivityTest {

    /**
     * The page address the activity is expected to load from the stub server's data. The cases
     * differ only in the redirect query appended to it.
     */
    private val base = "http://127.0.0.1:8480/payments/pay-5001-demo/101"

    @Before
    fun setUp() = AppTestSupport.startServer()

    private fun launch(type: Int?): WebViewPaymentsActivity {
        val intent = Intent(AppTestSupport.app, WebViewPaymentsActivity::class.java)
        // A null type leaves the extra out entirely, to check what the activity does without one.
        if (type != null) intent.putExtra("URL_PREMIUM_TYPE", type)
        val activity = Robolectric.buildActivity(WebViewPaymentsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun webView(activity: WebViewPaymentsActivity) = activity.findViewById<WebView>(R.id.webview_payments)!!

    @Test
    fun paymentsPageShowsASpinnerUntilItLoadsAndCloseFinishes() {
        val activity = launch(UrlsPremiumType.SERVICES.id)
        val webView = webView(activity)
        assertEquals("$base?redirect=services", shadowOf(webView).lastLoadedUrl)
        val spinner = activity.findViewById<View>(R.id.pb_sync)!!
        assertEquals(View.VISIBLE, spinner.visibility)
        // No page really loads here, so the test fires onPageFinished itself. It then checks that
        // the spinner goes away.
        shadowOf(webView).webViewClient.onPageFinished(webView, "$base?redirect=services")
        assertEquals(View.GONE, spinner.visibility)
        activity.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * The String overload of shouldOverrideUrlLoading called below is deprecated in the platform,
     * hence the suppression.
     */
    @Test
    @Suppress("DEPRECATION")
    fun onlyServicesAndCreditsAddARedirectAndOnlyTheProviderStaysInTheWebView() {
        assertEquals("$base?redirect=credits", shadowOf(webView(launch(UrlsPremiumType.CREDITS.id))).lastLoadedUrl)
        // PAYMENT and a missing extra both load the bare address, with no redirect query.
        assertEquals(base, shadowOf(webView(launch(UrlsPremiumType.PAYMENT.id))).lastLoadedUrl)
        val webView = webView(launch(null))
        assertEquals(base, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient
        // For the provider's URL the client returns true and loads the URL into the same web view
        // itself, as lastLoadedUrl shows. For another host it returns false.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.payments.provider.example/pay"))
        assertEquals("https://www.payments.provider.example/pay", shadowOf(webView).lastLoadedUrl)
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"))
    }
}
