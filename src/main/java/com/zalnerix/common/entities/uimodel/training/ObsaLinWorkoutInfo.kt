/*
 * Makes a workout record Parcelable, including its list of Exercise objects. writeToParcel emits
 * the scalar fields first, then a count, then each exercise. The private constructor reads them
 * back in that same order. Any change to one side must be mirrored in the other.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise

data class ObsaLinWorkoutInfo(
    var id: Int,
    var title: String,
    var session: String,
    var urlImage: String? = null,
    var urlImageBackground: String? = null,
    var listExercise: ArrayList<Exercise>
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        arrayListOf<Exercise>().apply {
            // The count is read once, before any exercises, and is the int written just after the
            // image URLs.
            for (i in 0 until parcel.readInt()) {
                add(Exercise.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(session)
        parcel.writeString(urlImage)
        parcel.writeString(urlImageBackground)
        // The size prefix tells the reader how many records follow; for example, 3 is written,
        // then three Exercise records.
        parcel.writeInt(listExercise.size)
        for (exercise in listExercise) {
            exercise.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ObsaLinWorkoutInfo> {
        override fun createFromParcel(parcel: Parcel): ObsaLinWorkoutInfo {
            return ObsaLinWorkoutInfo(parcel)
        }

        override fun newArray(size: Int): Array<ObsaLinWorkoutInfo?> {
            return arrayOfNulls(size)
        }
    }
}
