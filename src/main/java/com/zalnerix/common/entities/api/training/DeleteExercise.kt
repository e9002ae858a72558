/*
 * Locates one exercise detail by its workout, part, week and day.
 */
package com.zalnerix.common.entities.api.training

data class DeleteExercise(
    val idExerciseDetail: Long,
    val idWorkoutHeader: Int,
    val idPartWorkout: Int,
    val numberWeek: Int,
    val numberDay: Int
)
