package com.zalnerix.common.entities.uimodel.timetablebooking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the booking detail screen does for one induction task or diary appointment. */
@Parcelize
data class BookingAction(
    val idMemberGroupTask: Int? = null,
    val idStaffAssignTask: Long? = null,
    val idTask: Int? = null,
    val name: String = "",
    val description: String? = null,
    val type: BookingActionType = BookingActionType.BOOK_APPOINTMENT,
    val urlImage: String? = null,
    val duration: Int? = null,
    val date: String? = null
) : Parcelable
