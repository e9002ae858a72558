package com.zalnerix.common.entities.api.polls

/** The member's answers to one poll, one option per question. */
data class ParamsAnswerPoll(val idPoll: Int, val answers: ArrayList<PollAnswer>)

data class PollAnswer(val idQuestion: Int, val idOption: Int)
