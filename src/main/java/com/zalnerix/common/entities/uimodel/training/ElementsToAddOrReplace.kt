/*
 * Groups the state used when adding or replacing workout elements: an exercise filter, an exercise
 * list, available activities and sports, and the current picks. The replace methods swap list
 * contents in place rather than the lists themselves, so anything holding those list references
 * sees the new items.
 */
package com.zalnerix.common.entities.uimodel.training

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterList
import com.zalnerix.common.entities.api.training.addreplace.GetActivitiesAndSportsCenter
import com.zalnerix.common.entities.api.training.addreplace.Sport

data class ElementsToAddOrReplace(
    val filterExerciseControl: FilterExerciseControl = FilterExerciseControl(),
    val exerciseList: ExercisesObjectiveFilterList = ExercisesObjectiveFilterList(),
    val activitiesAndSports: GetActivitiesAndSportsCenter =
        GetActivitiesAndSportsCenter(arrayListOf(), arrayListOf()),
    val elementsSelectedToAddOrReplace: ElementsSelectedToAddOrReplace =
        ElementsSelectedToAddOrReplace()
) {
    /**
     * Clearing before adding means an empty input leaves the list empty, and no earlier entries
     * survive.
     */
    fun replaceActivities(activities: List<Activity>) {
        activitiesAndSports.activities.clear()
        activitiesAndSports.activities.addAll(activities)
    }

    fun replaceSports(sports: List<Sport>) {
        activitiesAndSports.sports.clear()
        activitiesAndSports.sports.addAll(sports)
    }

    fun replaceExerciseList(exerciseList: List<ExercisesObjectiveFilterItem>) {
        this.exerciseList.clear()
        this.exerciseList.addAll(exerciseList)
    }

}
