/*
 * Filter options, each with a numeric value and a string resource for its label.
 */
package app.util

import com.proyecto.fitship.R

enum class ActivityFilter(val value: Int, val labelRes: Int) {
    ALL(-1, R.string.txt_all_activities),
    ACTIVITY(0, R.string.txt_sport_center_classes),
    SPORT(13, R.string.txt_filter_sport)
}
