/*
 * Request body for registering an exercise, activity or sport; Gson uses the SerializedName keys
 * and by default omits the ids left null.
 */
package com.zalnerix.common.entities.api.training.calendar

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The dateCompleted default is computed on each construction, so every instance carries its own
 * creation time; duration and distance default to 0.
 */
data class ParamsRegisterNewActivityOrSport(
    @SerializedName("id") val id: Long? = null,
    @SerializedName("idExercise") val idExercise: Int? = null,
    @SerializedName("idActivity") val idActivity: Int? = null,
    @SerializedName("idSport") val idSport: Int? = null,
    @SerializedName("observation") val observation: String = "",
    @SerializedName("dateCompleted") val dateCompleted: String = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        Locale.US
    ).apply {
        /**
         * Without this the device zone would be used while the literal Z still labels the time as
         * UTC.
         */
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(Calendar.getInstance().time),
    @SerializedName("duration") val duration: Int = 0,
    @SerializedName("distance") val distance: Int = 0
)
