package app.feature.wallet.viewmodel

import androidx.lifecycle.ViewModel
import data.repository.SettingsRepository

/** The wallet reads the member session: who the member is and what the center allows. */
class WalletViewModel(val sessionData: SettingsRepository) : ViewModel()
