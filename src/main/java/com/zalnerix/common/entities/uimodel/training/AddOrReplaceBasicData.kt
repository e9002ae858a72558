/*
 * Records where in a workout an exercise is added or replaced (header, part, day, week) plus an
 * optional exercise, and passes it through a Parcel.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcel
import android.os.Parcelable

import com.zalnerix.common.entities.api.training.Exercise

data class AddOrReplaceBasicData(
    val idWorkoutHeader: Int,
    val idPartWorkout: Int,
    val numberDay: Int,
    val numberWeek: Int,
    val exercise: Exercise? = null
) : Parcelable {
    /**
     * Reads in writeToParcel's order: four ints, then a presence flag; only a nonzero flag means
     * exercise data follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) Exercise.CREATOR.createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idWorkoutHeader)
        parcel.writeInt(idPartWorkout)
        parcel.writeInt(numberDay)
        parcel.writeInt(numberWeek)
        // Writes 1 then the exercise when present, else just 0, so the reader knows whether to
        // parse an exercise.
        exercise?.let {
            parcel.writeInt(1)
            exercise.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddOrReplaceBasicData> {
        override fun createFromParcel(parcel: Parcel): AddOrReplaceBasicData {
            return AddOrReplaceBasicData(parcel)
        }

        override fun newArray(size: Int): Array<AddOrReplaceBasicData?> {
            return arrayOfNulls(size)
        }
    }
}
