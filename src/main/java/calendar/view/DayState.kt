/*
 * The three looks a DayView can take for one calendar day.
 */
package calendar.view

enum class DayState { FREE_DAY, TRAINING_DAY, SELECTED_DAY }
