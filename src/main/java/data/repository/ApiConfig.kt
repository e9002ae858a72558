package data.repository

import android.content.Context
import com.proyecto.fitship.R

/**
 * Where the member's gym server is and who the member is: a setting kept in the app's preferences,
 * defaulting to the values in resources (a server on this machine).
 */
class ApiConfig(context: Context) {

    val sharedPreferences = context.getSharedPreferences("api_config", Context.MODE_PRIVATE)
    private val defaultBaseUrl = context.getString(R.string.api_base_url)
    private val defaultToken = context.getString(R.string.api_member_token)
    private val defaultHubUrl = context.getString(R.string.api_hub_url)

    val baseUrl: String
        get() = sharedPreferences.getString(BASE_URL_KEY, null) ?: defaultBaseUrl

    val token: String
        get() = sharedPreferences.getString(TOKEN_KEY, null) ?: defaultToken

    /** The realtime booking hub (SignalR). */
    val hubUrl: String
        get() = sharedPreferences.getString(HUB_URL_KEY, null) ?: defaultHubUrl

    companion object {
        const val BASE_URL_KEY = "base_url"
        const val TOKEN_KEY = "member_token"
        const val HUB_URL_KEY = "hub_url"
    }
}
