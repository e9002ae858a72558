package com.zalnerix.common.entities.api.onboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One task of the member's induction assistant. */
@Parcelize
data class OnBoardingTask(
    val state: Int = 0
) : Parcelable
