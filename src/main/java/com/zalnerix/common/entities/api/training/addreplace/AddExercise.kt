/*
 * Only idHeader, numberDay and numberWeek are required. Omitted ids and observation stay null,
 * distance and timeDuration default to 0, and idPartWorkout defaults to 3.
 */
package com.zalnerix.common.entities.api.training.addreplace

data class AddExercise(
    val idActivity: Int? = null,
    val idExercise: Int? = null,
    val idHeader: Int,
    val idPartWorkout: Int = 3,
    val idSport: Int? = null,
    val numberDay: Int,
    val numberWeek: Int,
    val observation: String? = null,
    val distance: Int = 0,
    val timeDuration: Int = 0,
)
