package com.zalnerix.common.entities.uimodel.timetablebooking

/** One appointment slot with a staff member (free, or the member's booking). */
data class BookingData(
    val date: String = "",
    val idStaff: Long? = null,
    val staffName: String? = null
)
