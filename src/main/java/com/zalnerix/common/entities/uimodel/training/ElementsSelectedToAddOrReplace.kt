/*
 * Holds the exercises, sports and activities picked so far for adding or replacing, each in its
 * own list that starts empty.
 */
package com.zalnerix.common.entities.uimodel.training

import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport

data class ElementsSelectedToAddOrReplace(
        val exercisesSelected: ArrayList<ExercisesObjectiveFilterItem> = arrayListOf(),
        var sportsSelected: ArrayList<Sport> = arrayListOf(),
        var activitiesSelected: ArrayList<Activity> = arrayListOf()
)
