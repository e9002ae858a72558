package com.zalnerix.common.entities.uimodel.braveVan

import android.os.Parcelable
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import kotlinx.parcelize.Parcelize

/** How the induction assistant opens: with a booking to show, or with the task list. */
@Parcelize
data class BraveVanConfigData(
    val openHomeActivity: Boolean = false,
    val bookingAction: BookingAction? = null,
    val onBoardingTaskList: OnBoardingTaskList? = null
) : Parcelable
