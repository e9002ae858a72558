package app.training.addreplace

import androidx.lifecycle.ViewModel
import app.data.repository.SettingsRepository
import app.data.repository.training.AddOrReplaceRepository
import app.util.ObservableValue

internal class AddOrReplaceSportViewModel(
    val settingsRepository: SettingsRepository,
    val addOrReplaceRepository: AddOrReplaceRepository,
) : ViewModel() {
    /**
     * Set by the add and replace coroutines: true only on success.
     */
    val saveResult = ObservableValue<Boolean>()
}
