package com.zalnerix.common.entities.api.notifications

/** [dateSent] is "yyyy-MM-dd'T'HH:mm:ss", so its text order is its date order (NotificationComparator). */
data class PushNotification(
    val dateSent: String = ""
)
