/*
 * Packs an id, a title and an Exercise into one Parcelable so they can be passed between Android
 * components. The private parcel constructor reads the fields in the same order writeToParcel
 * writes them. CREATOR is the object Android calls to rebuild instances.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise

data class ObsaLinExerciseDetailsInfo(var id: Int,
                                           var title: String,
                                           var exercise: Exercise
): Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        Exercise.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // The exercise is written with no presence flag, so the reader always calls
        // Exercise.CREATOR directly.
        exercise.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ObsaLinExerciseDetailsInfo> {
        override fun createFromParcel(parcel: Parcel): ObsaLinExerciseDetailsInfo {
            return ObsaLinExerciseDetailsInfo(parcel)
        }

        override fun newArray(size: Int): Array<ObsaLinExerciseDetailsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
