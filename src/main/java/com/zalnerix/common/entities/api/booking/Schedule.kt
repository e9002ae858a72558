package com.zalnerix.common.entities.api.booking

/** A class of the centre's timetable on one day: its places and whether the member has booked it. */
data class Schedule(
    val id: Int = 0,
    val name: String = "",
    val date: String = "",
    val capacity: Int = 0,
    val bookings: Int = 0,
    val isBooked: Boolean = false
)
