/*
 * Request to swap exercisesToBeReplace for newIdExercise; replaceAll defaults to false.
 */
package com.zalnerix.common.entities.api.training.addreplace

data class ReplaceExercise(
    val replaceAll: Boolean = false,
    val newIdExercise: Int,
    val exercisesToBeReplace: ExerciseToBeReplace
)
