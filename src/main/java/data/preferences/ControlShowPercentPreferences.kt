package data.preferences

import android.content.Context

/**
 * The last day (yyyy-MM-dd) the training progress was shown, and per health test type (ordinals
 * 3..10) whether its percentage info is still shown.
 */
class ControlShowPercentPreferences(context: Context) {
    @JvmField val sharedPreferences = context.getSharedPreferences("control_show_percent", Context.MODE_PRIVATE)
    val currentDateKey = "current_date"
    @JvmField val keyForType3 = "show_percent_3"
    @JvmField val keyForType4 = "show_percent_4"
    @JvmField val keyForType5 = "show_percent_5"
    @JvmField val keyForType6 = "show_percent_6"
    @JvmField val keyForType7 = "show_percent_7"
    @JvmField val keyForType8 = "show_percent_8"
    @JvmField val keyForType9 = "show_percent_9"
    @JvmField val keyForType10 = "show_percent_10"

    fun isShown(typeOrdinal: Int) = typeOrdinal in 3..10 && sharedPreferences.getBoolean("show_percent_$typeOrdinal", true)
}
