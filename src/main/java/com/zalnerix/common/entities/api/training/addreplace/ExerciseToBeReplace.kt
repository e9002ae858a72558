package com.zalnerix.common.entities.api.training.addreplace

/** The session exercise a replacement takes the place of. */
data class ExerciseToBeReplace(
    val idExerciseDetail: Long,
    val idWorkoutHeader: Int,
    val numberWeek: Int,
    val numberDay: Int
)
