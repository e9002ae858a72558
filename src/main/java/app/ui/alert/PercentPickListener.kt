/*
 * Callback that receives the percentage the user saved in the picker.
 */
package app.ui.alert

interface PercentPickListener {
    fun onPercentPicked(percent: Int)
}
