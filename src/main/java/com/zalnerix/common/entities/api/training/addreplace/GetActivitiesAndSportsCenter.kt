package com.zalnerix.common.entities.api.training.addreplace

/** The centre's activities and the sports a member can add to a session. */
data class GetActivitiesAndSportsCenter(
    val activities: ArrayList<Activity> = arrayListOf(),
    val sports: ArrayList<Sport> = arrayListOf()
)
