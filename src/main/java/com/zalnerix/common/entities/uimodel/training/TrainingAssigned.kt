/*
 * Groups an assigned training's title, objective, optional image URL and its list of sessions.
 */
package com.zalnerix.common.entities.uimodel.training

data class TrainingAssigned(
    var title: String,
    var objective: String,
    var urlImage: String? = null,
    var listSessionTraining: ArrayList<SessionTraining>,
)
