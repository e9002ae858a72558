/*
 * Single-method callbacks that a poll dialog's actions call. Each callback carries the poll id or
 * the member's answers.
 */
package com.zalnerix.common.entities.api.polls

interface OnClickClose {
    fun onClick(idPoll: Int)
}

interface OnSkipPollListener {
    fun onClickSkipPoll(idPoll: Int)
}

interface OnDisablePollsListener {
    fun onClickDisablePolls()
}

interface OnFaceBlockListener {
    fun onClickFaceBlock(params: ParamsAnswerPoll)
}

interface OnSendCustomPollListener {
    fun onSendCustomPoll(paramsAnswer: ParamsAnswerPoll)
}
