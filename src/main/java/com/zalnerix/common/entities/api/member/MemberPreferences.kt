/*
 * Member preferences with one notification flag. The flag is a var, so it can be changed in place.
 */
package com.zalnerix.common.entities.api.member

data class MemberPreferences(
    val notifications: NotificationsPreferences = NotificationsPreferences()
)

data class NotificationsPreferences(
    var hasPushNotificationPending: Boolean = false
)
