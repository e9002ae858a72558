/*
 * Picker bounds for hours, minutes and seconds, a default duration in seconds, and the listener
 * that receives the choice.
 */
package app.ui.dialog

data class TimePickerConfigData(
    val title: String = "",
    val minHourValue: Int = 0,
    val maxHourValue: Int = 23,
    val minMinuteValue: Int = 0,
    val maxMinuteValue: Int = 59,
    val minSecondValue: Int = 0,
    val maxSecondValue: Int = 59,
    val timeDefault: Int = 0,
    val listener: TimeSetListener
)
