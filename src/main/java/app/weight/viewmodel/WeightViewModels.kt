/*
 * Holds the weight view models: WeightPresenter only keeps its two repositories, while
 * WeightDetailsViewModel copies one WeightData's details and reads the regional settings once,
 * when it is built.
 */
package app.weight.viewmodel

import androidx.lifecycle.ViewModel
import app.data.weight.WeightRepository
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.uimodel.health.weight.WeightData
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails
import data.repository.BasculeRepository
import data.repository.SettingsRepository

/** The weight screen's state. No screen uses it yet. */
class WeightPresenter(private val weightRepository: WeightRepository, private val settingsRepository: SettingsRepository) :
    ViewModel()

/** One measurement's details and the member's units, for WeightDetailsAdapter. */
class WeightDetailsViewModel(
    weightData: WeightData,
    settingsRepository: SettingsRepository,
    private val weightRepository: WeightRepository,
    private val basculeRepository: BasculeRepository
) : ViewModel() {
    /**
     * The details are copied into a new ArrayList, so changing this list leaves weightData.details
     * as it was.
     */
    val details = ArrayList<WeightDataDetails>(weightData.details)
    val regionalSettings: RegionalConfigurationDataSettings = settingsRepository.getRegionalSettings()
}
