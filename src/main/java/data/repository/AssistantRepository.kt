package data.repository

import app.core.result.Result
import com.zalnerix.common.entities.api.member.AssistantConfig

/** The onboarding assistant switch: part of the member session, changed on the server. */
class AssistantRepository(private val settingsRepository: SettingsRepository, private val apiClient: ApiClient) {

    fun getAssistantConfig(): AssistantConfig = settingsRepository.getAssistantConfig()

    /** Blocking: saves the switch on the server, then in the stored session. */
    fun setAssistantActive(active: Boolean): Result<Boolean> = try {
        val config: AssistantConfig = apiClient.send("PUT", "member/assistant", AssistantConfig(active), AssistantConfig::class.java)
        settingsRepository.storage.sharedPreferences.edit()
            .putString(settingsRepository.storage.assistantConfigKey, apiClient.gson.toJson(config)).apply()
        Result.Success(true)
    } catch (e: Exception) {
        Result.Failure(e, false)
    }
}
