package com.zalnerix.common.entities.api.polls

/** The member's pending poll (none when pollDataItem is null) and what its dialog's actions call. */
data class ResultPollData(
    val pollDataItem: PollDataItem? = null,
    var onClickClose: OnClickClose? = null,
    var onClickSendCustomPoll: OnSendCustomPollListener? = null,
    var onClickDisablePolls: OnDisablePollsListener? = null,
    var onClickSkipPoll: OnSkipPollListener? = null
)

data class PollDataItem(val idPoll: Int = 0, val questions: List<PollQuestion> = emptyList())

data class PollQuestion(val idQuestion: Int = 0, val text: String = "", val options: List<PollOption> = emptyList())

data class PollOption(val idOption: Int = 0, val text: String = "")
