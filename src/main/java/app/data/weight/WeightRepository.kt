package app.data.weight

import android.content.Context
import data.repository.ApiClient
import data.repository.BasculeRepository
import data.repository.SettingsRepository

/** The weight screens' data: the server, the member session and the scale profile. No screen calls it yet. */
class WeightRepository(
    private val context: Context,
    private val apiClient: ApiClient,
    private val settingsRepository: SettingsRepository,
    private val basculeRepository: BasculeRepository
)
