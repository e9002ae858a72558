/*
 * Callback that receives a tapped grid day as its yyyy-MM-dd string.
 */
package app.workouts.adapter

interface DaySelectionListener {
    fun onDaySelected(day:String)
}
