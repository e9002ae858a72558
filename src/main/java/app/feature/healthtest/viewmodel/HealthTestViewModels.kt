package app.feature.healthtest.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import com.zalnerix.common.entities.api.healthtest.StrengthResult
import data.repository.SettingsRepository
import data.repository.healthtest.HealthTestRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The strength results of the selected type, the types to choose from and the best weight (kg). */
data class StrengthTestState(
    var items: MutableList<StrengthResult>? = ArrayList(),
    var types: List<String> = emptyList(),
    var testId: Int = 0,
    var summary: Float? = null
)

class TracingViewModel(private val repository: HealthTestRepository) : ViewModel() {

    val testData = ObservableValue<DownloadTestData?>()

    /** Loads the tracing history; a failed load publishes an empty one. */
    fun loadTracingUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            testData.postValue(when (val result = repository.getTracing()) {
                is Result.Success -> result.data
                is Result.Failure -> result.data
            })
        }
    }
}

class StrengthTestViewModel(
    private val repository: HealthTestRepository,
    settingsRepository: SettingsRepository
) : ViewModel() {

    val regionalConfiguration = ObservableValue<RegionalConfigurationDataSettings?>().apply {
        value = settingsRepository.getRegionalSettings()
    }
    val testData = ObservableValue<StrengthTestState?>()

    fun loadIntoOfflineScreen(context: Context) = load(null)

    fun selectType(type: String, context: Context) = load(type)

    /** Each load publishes a new state object, so the screen copies it into its list. */
    private fun load(type: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            testData.postValue(when (val result = repository.getStrength(type)) {
                is Result.Success -> result.data
                is Result.Failure -> result.data
            })
        }
    }
}
