/*
 * Contract for anything whose controls can be shown or hidden.
 */
package app.calendar.field

interface ControlsVisibility {

    fun show()

    fun hide()
}
