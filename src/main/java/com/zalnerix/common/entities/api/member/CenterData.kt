/*
 * Holds the member's centre id and the feature flags that centre grants. Every flag is false
 * unless the data sets it.
 */
package com.zalnerix.common.entities.api.member

data class CenterData(
    val idCenter: Int = 0,
    val centerPermission: CenterPermission = CenterPermission()
)

data class CenterPermission(
    val isActiveNotificationMenu: Boolean = false,
    val canMemberEditWorkout: Boolean = false,
    val canMemberAssignWorkout: Boolean = false,
    val isActiveLoyalty: Boolean = false,
    val isActivePremium: Boolean = false
)
