package app.feature.wallet.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import data.repository.SettingsRepository

/** What the payments page's address is built from: the member's payments key and selected center. */
class WebPaymentsViewModel(
    val context: Context,
    val paymentsData: SettingsRepository,
    val centerData: SettingsRepository
) : ViewModel()
