/*
 * Carries the values for adding an activity or sport; idTypeWorkout defaults to 2, and every other
 * field defaults to null.
 */
package com.zalnerix.common.entities.api.training.addreplace

data class AddActivityOrSportExternal(
    val idSport: Int? = null,
    val idActivity: Int? = null,
    val dateCompleted: String? = null,
    val idTypeWorkout: Int = 2,
    val distance: Int? = null,
    val duration: Int? = null,
    val observation: String? = null
)
