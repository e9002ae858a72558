package com.zalnerix.diary.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.home.DiaryActivityDataItem
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ResultPollData
import data.repository.diary.DiaryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The member's diary items and pending poll. Each poll action calls the server and then publishes
 * its outcome on [pollActionDone]; answers that could not be sent stay in [pendingPollParams].
 */
class DiaryViewModel(private val repository: DiaryRepository) : ViewModel() {

    val items = ObservableValue<ArrayList<DiaryActivityDataItem>>()
    val poll = ObservableValue<ResultPollData>()
    val pollActionDone = ObservableValue<Boolean>()
    var currentPollId = -1
    var pendingPollParams: ParamsAnswerPoll? = null

    fun load() {
        viewModelScope.launch {
            items.value = withContext(Dispatchers.IO) { repository.getDiaryItems() }.let {
                when (it) {
                    is Result.Success -> it.data
                    is Result.Failure -> it.data
                }
            }
            val pending = withContext(Dispatchers.IO) { repository.getPendingPoll() }
            if (pending is Result.Success) {
                currentPollId = pending.data.pollDataItem?.idPoll ?: -1
                poll.value = pending.data
            }
        }
    }

    fun closePoll(idPoll: Int) = pollAction({ repository.closePoll(idPoll) })

    fun skipPoll(idPoll: Int) = pollAction({ repository.skipPoll(idPoll) })

    fun setPollsEnabled(isEnabled: Boolean) = pollAction({ repository.setPollsEnabled(isEnabled) })

    fun sendPoll(params: ParamsAnswerPoll) {
        pendingPollParams = params
        pollAction({ repository.sendPoll(params) }) { sent -> if (sent) pendingPollParams = null }
    }

    /** Acts on the shown poll, so it is not shown again, and publishes whether the server took it. */
    private fun pollAction(call: () -> Result<Unit>, then: (Boolean) -> Unit = {}) {
        poll.value = ResultPollData()
        viewModelScope.launch {
            val done = withContext(Dispatchers.IO) { call() } is Result.Success
            then(done)
            pollActionDone.value = done
        }
    }
}
