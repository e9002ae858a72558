package com.zalnerix.common.entities.uimodel.profile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The options of the member's progress profile; ordinals 3..10 are the health tests. */
enum class ProgressProfileOptionsType {
    PROFILE, WEIGHT, ACTIVITY, TRACING, STRENGTH, ENDURANCE, FLEXIBILITY, BALANCE, CARDIO, MOBILITY, POSTURE
}

/** What opens the health test screen: the kind of test and its id. */
@Parcelize
data class HealthTestData(val typeHealthTest: ProgressProfileOptionsType, val testId: Int = 0) : Parcelable
