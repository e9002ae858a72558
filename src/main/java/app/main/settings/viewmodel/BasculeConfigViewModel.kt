/*
 * Holds the scale settings screen's state: the region's unit settings, an observable config and a
 * saved flag, and the config being edited.
 */
package app.main.settings.viewmodel

import androidx.lifecycle.ViewModel
import app.util.ObservableValue
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import data.repository.BasculeRepository
import data.repository.SettingsRepository

class BasculeConfigViewModel(
    private val settingsRepository: SettingsRepository,
    val basculeRepository: BasculeRepository
) : ViewModel() {

    /**
     * The settings are re-read from the repository on each access, so isImperialUnits follows the
     * current region.
     */
    val regionSettings: RegionalConfigurationDataSettings
        get() = settingsRepository.getRegionalSettings()

    val basculeConfig = ObservableValue<BasculeConfig>()
    val configSaved = ObservableValue<Boolean>()
    /**
     * This stays null until something assigns it.
     */
    var currentConfig: BasculeConfig? = null

    /** Imperial as the rest of the app decides it: lengths not in cm. */
    fun isImperialUnits() = regionSettings.centimetersText != "cm"
}
