package com.zalnerix.common.entities.api.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One task of the member's induction assistant; date is its appointment once booked. */
@Parcelize
data class OnBoardingTask(
    val state: Int = 0,
    val idMemberGroupTask: Int? = null,
    val idTask: Int? = null,
    val idStaffAssignTask: Long? = null,
    val name: String = "",
    val description: String? = null,
    val urlImage: String? = null,
    val duration: Int? = null,
    val date: String? = null
) : Parcelable
