/*
 * Callbacks reporting a boolean toggle's new state or its reset.
 */
package app.calendar.contract

interface ToggleListener {
    fun onToggled(toggled: Boolean)
    fun onToggleReset()
}
