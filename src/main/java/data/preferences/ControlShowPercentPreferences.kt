package data.preferences

import android.content.Context

/** The last day (yyyy-MM-dd) the training progress was shown. */
class ControlShowPercentPreferences(context: Context) {
    val sharedPreferences = context.getSharedPreferences("control_show_percent", Context.MODE_PRIVATE)
    val currentDateKey = "current_date"
}
