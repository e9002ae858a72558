package com.zalnerix.common.entities.api.training

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** A session of a workout day with its three parts. Parcelled as its JSON. */
data class Session(
    val idWorkoutHeader: Int = 0,
    val numberSession: Int = 0,
    val numberSessionWeek: Int = 0,
    val numberSessionDay: Int = 0,
    val sessionState: Int = 0,
    val dateCompleted: String = "",
    val warmUpPart: ArrayList<Exercise> = arrayListOf(),
    val mainPart: ArrayList<Exercise> = arrayListOf(),
    val calmDownPart: ArrayList<Exercise> = arrayListOf()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session =
            Gson().fromJson(parcel.readString(), Session::class.java)

        override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
    }
}
