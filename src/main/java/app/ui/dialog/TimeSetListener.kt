package app.ui.dialog

/**
 * Each value stays within its own picker's min and max.
 */
interface TimeSetListener {
	fun onTimeSet(hour: Int, minute: Int, second: Int)
}
