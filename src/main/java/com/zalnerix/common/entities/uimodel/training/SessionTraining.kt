/*
 * Holds one training session's title, duration in minutes, objective, validated flag and workout
 * id.
 */
package com.zalnerix.common.entities.uimodel.training

data class SessionTraining(
    var id: String,
    var title: String,
    var durationMin: Int,
    var objective: String,
    var validate: Boolean,
    var idWorkout: String,
)
