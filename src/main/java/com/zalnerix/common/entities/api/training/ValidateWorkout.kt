/*
 * Pairs an exercise detail id with a flag that says whether to validate it.
 */
package com.zalnerix.common.entities.api.training

data class ValidateWorkout(val idExerciseDetail: Long, val validate: Boolean)
