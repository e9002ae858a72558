/*
 * Callbacks a filter screen sends out as the user picks an objective, activity or sport, edits the
 * filter text, clears it or dismisses it.
 */
package app.calendar.contract

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport

interface ActivityFilterListener {
    fun onObjectiveFilterSelected(objective: ExercisesObjectiveFilterItem)
    fun onActivitySelected(activity: Activity)
    fun onSportSelected(sport: Sport)
    fun onFilterCleared()
    fun onFilterChanged(filterType: Int, subFilterId: Int, filterText: String)
    fun onFilterDismissed()
}
