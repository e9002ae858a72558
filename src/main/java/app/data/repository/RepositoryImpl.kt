package app.data.repository

import android.app.Application
import app.logging.Logger
import data.preferences.ControlShowPercentPreferences
import data.repository.ApiClient
import data.repository.ApiConfig
import data.repository.SessionStorage
import data.repository.SettingsRepository

/** What a repository may reach: the server connection and its setting, the stored session, a logger. */
class RepositoryImpl(
    val contextHolder: Application,
    val dataSource: SettingsRepository,
    val network: ApiClient,
    val showPercentPreferences: ControlShowPercentPreferences,
    val authDependency: ApiConfig,
    val storageDependency: SessionStorage,
    val api: ApiClient,
    val logger: Logger,
    val config: ApiConfig
)
