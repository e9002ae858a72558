package app.weight.service

import androidx.lifecycle.ViewModel
import app.data.weight.WeightRepository
import data.repository.BasculeRepository
import data.repository.SettingsRepository

/** The link to the member's smart scale. No screen uses it yet. */
class WeightService(
    private val weightRepository: WeightRepository,
    private val basculeRepository: BasculeRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel()
