package data.repository.healthtest

import app.core.result.Result
import app.feature.healthtest.viewmodel.StrengthTestState
import com.zalnerix.common.entities.api.healthtest.DownloadTestData
import data.repository.ApiClient
import java.net.URLEncoder

/** The member's health test results on the gym server. Blocking. */
class HealthTestRepository(private val apiClient: ApiClient) {

    /** The tracing history; a failure carries an empty one. */
    fun getTracing(): Result<DownloadTestData> = try {
        Result.Success(apiClient.get("health-tests/tracing", DownloadTestData::class.java))
    } catch (e: Exception) {
        Result.Failure(e, DownloadTestData())
    }

    /** The strength results of [type] (the first type when null); a failure carries an empty state. */
    fun getStrength(type: String?): Result<StrengthTestState> = try {
        val query = type?.let { "?type=" + URLEncoder.encode(it, "UTF-8") }.orEmpty()
        Result.Success(apiClient.get("health-tests/strength$query", StrengthTestState::class.java))
    } catch (e: Exception) {
        Result.Failure(e, StrengthTestState())
    }
}
