/*
 * Holds one completed workout session record and copies it through an Android Parcel one field at
 * a time. The secondary constructor reads the values back in exactly the order writeToParcel
 * writes them. CREATOR lets the platform, and the month grouping that writes sessions one by one,
 * rebuild instances from a parcel.
 */
package com.zalnerix.common.entities.api.training.historical

import android.os.Parcel
import android.os.Parcelable

data class HistoricalSession(
    val id: Int,
    val idDetail: Long,
    val idWorkoutHeader: Int,
    val load: Double,
    val distance: Int,
    val pulse: Int,
    val numberSeries: Int,
    val duration: Int,
    val numberRepetition: String,
    val rest: Int,
    val rhythm: String,
    val dateCompleted: String,
    val weight: Double,
    val observation: String,
    val idExecutionsExercise: Int,
    val platform: Int
) : Parcelable {
    /**
     * Reads must mirror writeToParcel in both order and type, or every later value is misread;
     * each !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * Writes sixteen values, so adding, removing or reordering a property needs the same change in
     * the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // idDetail is a Long, so it takes writeLong to match the readLong in the constructor.
        parcel.writeLong(idDetail)
        parcel.writeInt(idWorkoutHeader)
        parcel.writeDouble(load)
        parcel.writeInt(distance)
        parcel.writeInt(pulse)
        parcel.writeInt(numberSeries)
        parcel.writeInt(duration)
        parcel.writeString(numberRepetition)
        parcel.writeInt(rest)
        parcel.writeString(rhythm)
        parcel.writeString(dateCompleted)
        parcel.writeDouble(weight)
        parcel.writeString(observation)
        parcel.writeInt(idExecutionsExercise)
        parcel.writeInt(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoricalSession> {
        override fun createFromParcel(parcel: Parcel): HistoricalSession {
            return HistoricalSession(parcel)
        }

        override fun newArray(size: Int): Array<HistoricalSession?> {
            return arrayOfNulls(size)
        }
    }
}
