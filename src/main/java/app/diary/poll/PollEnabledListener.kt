/*
 * Callback contract for switching polls on or off with one flag.
 */
package app.diary.poll

interface PollEnabledListener {
    fun setPollsEnabled(isEnabled: Boolean)
}
