/*
 * Callbacks reporting a changed integer value or its reset.
 */
package app.calendar.contract

interface ValueListener {
    fun onValueChanged(value: Int)
    fun onValueReset()
}
