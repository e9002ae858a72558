/*
 * refresh fetches the session as one JSON object and stores each top-level member as its own JSON
 * text, under the member's name. The getters parse those strings back with the shared Gson and
 * fall back to a new empty object when the key is absent. This only works while the server's
 * member names match the keys in SessionStorage and the literals here.
 */
package data.repository

import android.content.Context
import app.core.result.Result
import com.google.gson.JsonObject
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.member.AssistantConfig
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.member.CenterData
import com.zalnerix.common.entities.api.member.MemberPreferences
import com.zalnerix.common.entities.api.member.ServicesStatus
import com.zalnerix.common.entities.api.member.User

/**
 * The member session. [refresh] fetches it from the server (off the main thread); the getters read
 * the stored copy synchronously, fresh on every call.
 */
class SettingsRepository(context: Context, private val apiClient: ApiClient) {

    val storage = SessionStorage(context)

    fun refresh(): Result<Unit> = try {
        val session: JsonObject = apiClient.get("member/session", JsonObject::class.java)
        val editor = storage.sharedPreferences.edit()
        // toString gives the member's JSON text, so a string stays quoted. For example
        // "paymentsKey":"abc" is stored as "abc" with its quotes and read back as abc. Members the
        // server stops sending are never removed, so their old values remain.
        session.entrySet().forEach { (key, value) -> editor.putString(key, value.toString()) }
        // commit writes synchronously, so any getter called after a successful refresh sees the
        // new values.
        editor.commit()
        Result.Success(Unit)
    } catch (e: Exception) {
        // Nothing is committed on failure, so the previously stored session stays as it was.
        Result.Failure(e, Unit)
    }

    fun getCenterData(): CenterData = read(storage.centerKey, CenterData::class.java) ?: CenterData()

    fun getMemberPreferences(): MemberPreferences =
        read(storage.memberPreferencesKey, MemberPreferences::class.java) ?: MemberPreferences()

    fun getRegionalSettings(): RegionalConfigurationDataSettings =
        read(storage.regionalSettingsKey, RegionalConfigurationDataSettings::class.java) ?: RegionalConfigurationDataSettings()

    fun getTimeZone(): TimeZoneData = read("timeZone", TimeZoneData::class.java) ?: TimeZoneData()

    fun getUser(): User = read("user", User::class.java) ?: User()

    fun getServicesStatus(): ServicesStatus = read("servicesStatus", ServicesStatus::class.java) ?: ServicesStatus()

    /** The member's key at the payments site. */
    fun getPaymentsKey(): String = read("paymentsKey", String::class.java) ?: ""

    /** The center the member has chosen among theirs. */
    fun getSelectedCenterId(): Long = read("selectedCenterId", Long::class.java) ?: 0L

    fun getAssistantConfig(): AssistantConfig =
        read(storage.assistantConfigKey, AssistantConfig::class.java) ?: AssistantConfig()

    /**
     * Returns null when the key was never stored, which is what triggers each getter's default.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        storage.sharedPreferences.getString(key, null)?.let { apiClient.gson.fromJson(it, type) }
}
