/*
 * Holds state for the historical sessions view: the repository that the package's loading
 * coroutine reads, and historicalSessions, which gets the list or null on failure.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import data.repository.SettingsRepository
import data.repository.training.HistoricalSessionsRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList

internal class HistoricalSessionsViewModel(
    val historicalSessionsRepository: HistoricalSessionsRepository,
    val settingsRepository: SettingsRepository
) : ViewModel() {
    val historicalSessions = ObservableValue<HistoricalSessionsList>()
}
