/*
 * Shows a payments page in a WebView, with a progress bar visible until a page finishes loading.
 * The URL is the url_base_payments string filled with the payments key and the selected center id
 * from WebPaymentsViewModel. For the SERVICES or CREDITS type given in the URL_PREMIUM_TYPE extra,
 * a redirect query string is appended. LoadingWebViewClient handles navigation to one host itself
 * and hides the progress bar on page finish.
 */
package com.zalnerix.wallet.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.feature.wallet.listener.CloseClickListener
import app.feature.wallet.viewmodel.WebPaymentsViewModel
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewPaymentsActivity : AppCompatActivity() {

    private val paymentsViewModel: WebPaymentsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_payments)

        //Set on click listener
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(CloseClickListener(this))

        // Made visible before loading starts; only LoadingWebViewClient.onPageFinished hides it
        // again.
        val progressBarSyncView = findViewById<ProgressBar>(R.id.pb_sync).apply { visibility = View.VISIBLE }

        // A missing extra reads as -1. Unless one of the ids is -1, it takes the else branch,
        // which loads the base URL with no redirect query.
        val urlToLoad = when (intent.getIntExtra("URL_PREMIUM_TYPE", -1)) {
            UrlsPremiumType.SERVICES.id -> (paymentsViewModel.context.getString(
                R.string.url_base_payments,
                paymentsViewModel.paymentsData.getPaymentsKey(),
                paymentsViewModel.centerData.getSelectedCenterId().toInt()
            ) + paymentsViewModel.context.getString(R.string.url_base_payments_query_redirect_services))
            UrlsPremiumType.CREDITS.id -> (paymentsViewModel.context.getString(
                R.string.url_base_payments,
                paymentsViewModel.paymentsData.getPaymentsKey(),
                paymentsViewModel.centerData.getSelectedCenterId().toInt()
            ) + paymentsViewModel.context.getString(R.string.url_base_payments_query_redirect_credits))
            else -> paymentsViewModel.context.getString(
                R.string.url_base_payments,
                paymentsViewModel.paymentsData.getPaymentsKey(),
                paymentsViewModel.centerData.getSelectedCenterId().toInt()
            )
        }

        //Set Url
        findViewById<WebView>(R.id.webview_payments).apply {
            // JavaScript and DOM storage are enabled before loadUrl so that the first page already
            // has them.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The client is set before loadUrl, so the first page's finish is seen and hides the
            // progress bar.
            webViewClient = LoadingWebViewClient(progressBarSyncView)
            loadUrl(urlToLoad)
        }
    }

    private class LoadingWebViewClient(private val progressBar: View): WebViewClient() {
        /**
         * For the one host compared here, it loads the URL into the same WebView and returns true.
         * For any other host, it returns false and lets the WebView continue the load normally.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri: Uri = Uri.parse(url)
            return if("www.payments.provider.example" == uri.host) {
                view.loadUrl(url)
                true
            } else {
                false
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            progressBar.visibility = View.GONE
        }

    }
}
