/*
 * Groups bookings, date strings and workout sessions in mutable lists, each starting as its own
 * empty list.
 */
package com.zalnerix.common.entities.api.training.calendar

import com.zalnerix.common.entities.api.training.workout.WorkoutSession

data class WorkoutsCalendar(
    val bookings: ArrayList<Any> = arrayListOf(),
    val datesWithInformation: ArrayList<String> = arrayListOf(),
    val workouts: ArrayList<WorkoutSession> = arrayListOf()
)
