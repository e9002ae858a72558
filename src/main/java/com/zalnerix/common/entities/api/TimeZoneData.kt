package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName
import java.util.TimeZone

/** The center's time zone, sent by its IANA id. */
data class TimeZoneData(@SerializedName("timeZoneByIana") val ianaId: String = "UTC") {
    val timeZoneByIana: TimeZone
        get() = TimeZone.getTimeZone(ianaId)
}
