package com.zalnerix.common.entities.api.training.workout

import com.zalnerix.common.entities.api.training.Session

/** One day of the member's workout: its sessions and the execution types they use. */
data class WorkoutSession(
    val idWorkoutHeader: Int = 0,
    val objetive: String = "",
    val objetiveDescription: String = "",
    val urlImageGoalBackground: String? = null,
    val imageGoalBackground: String? = null,
    val sessions: List<Session> = emptyList(),
    val executions: ArrayList<Execution> = arrayListOf()
)
