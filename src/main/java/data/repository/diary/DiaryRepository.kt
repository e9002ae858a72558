/*
 * Wraps each diary or poll request in resultOf, so a failure comes back as Result.Failure carrying
 * an empty list, an empty poll or Unit, rather than as an exception. Every poll action goes
 * through pollCall, which only checks that the call succeeds.
 */
package data.repository.diary

import app.core.result.Result
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalnerix.common.entities.api.home.DiaryActivityDataItem
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ResultPollData
import data.repository.ApiClient
import data.repository.resultOf

/** The member's diary and polls on the gym server. Blocking. */
class DiaryRepository(private val apiClient: ApiClient) {

    /**
     * The TypeToken keeps the element type, so Gson builds DiaryActivityDataItem objects rather
     * than maps.
     */
    fun getDiaryItems(): Result<ArrayList<DiaryActivityDataItem>> = resultOf(ArrayList()) {
        apiClient.get("diary/items", object : TypeToken<ArrayList<DiaryActivityDataItem>>() {}.type)
    }

    /** The pending poll; none when polls are disabled or all are dealt with. */
    fun getPendingPoll(): Result<ResultPollData> = resultOf(ResultPollData()) {
        apiClient.get("diary/polls/pending", ResultPollData::class.java)
    }

    fun closePoll(idPoll: Int): Result<Unit> = pollCall("POST", "diary/polls/$idPoll/close", null)

    fun skipPoll(idPoll: Int): Result<Unit> = pollCall("POST", "diary/polls/$idPoll/skip", null)

    /**
     * Sends {"enabled": true} or {"enabled": false}.
     */
    fun setPollsEnabled(isEnabled: Boolean): Result<Unit> =
        pollCall("PUT", "diary/polls/enabled", mapOf("enabled" to isEnabled))

    fun sendPoll(params: ParamsAnswerPoll): Result<Unit> = pollCall("POST", "diary/polls/${params.idPoll}/answers", params)

    /**
     * The reply is parsed as a JsonObject and dropped. A non-2xx status or unparsable JSON makes
     * the result a Failure.
     */
    private fun pollCall(method: String, path: String, body: Any?): Result<Unit> = resultOf(Unit) {
        apiClient.send<JsonObject>(method, path, body, JsonObject::class.java)
        Unit
    }
}
