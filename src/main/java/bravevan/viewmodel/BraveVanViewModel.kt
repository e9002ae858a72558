/*
 * Holds the repositories and observable state that its extension functions use: those functions
 * run the induction assistant's requests and write the results into these observables. Only
 * regionalSettings is filled at construction, read once from the settings repository.
 */
package bravevan.viewmodel

import androidx.lifecycle.ViewModel
import com.zalnerix.app.core.repository.bravevan.BraveVanRepository
import com.zalnerix.app.core.repository.permission.CheckPropertyPermissionRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import data.repository.SettingsRepository
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList

class BraveVanViewModel(

    val settingsRepository: SettingsRepository,
    val checkPropertyPermissionRepository: CheckPropertyPermissionRepository,
    val braveVanRepository: BraveVanRepository

) : ViewModel() {
    /**
     * Set to the fetched task list, or to null when loading fails.
     */
    val onboardingTasks: ObservableValue<OnBoardingTaskList> = ObservableValue<OnBoardingTaskList>()
    val progressPercent: ObservableValue<Int> = ObservableValue<Int>()
    /**
     * True only when the permission-disabling call returned Result.Success.
     */
    val cancelSuccess: ObservableValue<Boolean> = ObservableValue<Boolean>()
    /**
     * The member's regional settings; the task list shows appointment dates in their date pattern.
     */
    val regionalSettings = ObservableValue<RegionalConfigurationDataSettings>().apply { value = settingsRepository.getRegionalSettings() }
}
