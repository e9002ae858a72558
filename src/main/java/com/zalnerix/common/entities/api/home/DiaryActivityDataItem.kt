package com.zalnerix.common.entities.api.home

/** One entry of the member's diary: a booked class, an induction appointment or an external activity. */
data class DiaryActivityDataItem(
    val id: Int = 0,
    val idAction: Int = 0,
    val type: String = "",
    val name: String = "",
    val date: String = "",
    val duration: Int? = null,
    val urlImage: String? = null
)
