/*
 * Holds the member settings and push installation repositories, with no logic of its own.
 */
package app.home

import androidx.lifecycle.ViewModel
import data.repository.SettingsRepository

class HomeViewModel(
    val memberRepository: SettingsRepository,
    val installationRepository: InstallationRepository
) : ViewModel()
