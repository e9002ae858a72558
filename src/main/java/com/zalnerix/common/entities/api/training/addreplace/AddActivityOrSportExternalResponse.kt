/*
 * Holds one workout entry's values as read-only, non-null properties. Properties typed Any accept
 * any non-null object, so callers must check or cast them before use.
 */
package com.zalnerix.common.entities.api.training.addreplace

/**
 * As a data class, its equals, hashCode, toString, copy and componentN functions come from all
 * thirty constructor properties, in declaration order.
 */
data class AddActivityOrSportExternalResponse(
    val averageHeartRate: Any,
    val averageSpeed: Any,
    val avgHeartRate: Any,
    val caloriesConsumption: Int,
    val dateCompleted: String,
    val details: Any,
    val distance: Double,
    val distanceClimbed: Any,
    val duration: Int,
    val equipmentName: Any,
    val fcObjective: Any,
    val id: Int,
    val idActivity: Int,
    val idEquipment: Any,
    val idExercise: Any,
    val idMember: Int,
    val idPartWorkout: Int,
    val idSport: Any,
    val idSystemForeign: Int,
    val idTypeWorkout: Int,
    val idWorkoutDetails: Any,
    val maxHeartRate: Any,
    val minHeartRate: Any,
    val numberRepetition: Any,
    val numberSerie: Int,
    val restTime: Int,
    val rhythm: Any,
    val weight: Int,
    val weightDecimal: Double,
    val workoutName: Any
)
