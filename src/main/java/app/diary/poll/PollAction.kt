/*
 * The four poll actions branched on by CustomPollDialogFragment's pollListener.
 */
package app.diary.poll

enum class PollAction {
    CLOSE,
    SEND_POLL,
    DISABLE_POLLS,
    SKIP_POLLS
}
