package com.zalnerix.common.entities.uimodel.obsalin

import com.zalnerix.common.entities.api.obsalin.WorkoutTemplates

object ObsaLinMapper {

    /** Pairs each objective with its templates; an objective without templates keeps an empty group. */
    fun getWorkouts(workoutTemplates: WorkoutTemplates) = ObsaLinModel(
        workoutTemplates.objectives.map { objective ->
            objective to workoutTemplates.templates.filter { it.idObjective == objective.idObjective }
        }
    )
}
