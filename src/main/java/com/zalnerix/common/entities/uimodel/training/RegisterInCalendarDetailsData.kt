/*
 * Parcelable bundle for a calendar registration screen, with an optional activity, sport or
 * exercise, an edit flag and a time. Each optional object is preceded by an int flag of 1 or 0.
 * The private constructor checks each flag before reading the object. Reading and writing order
 * must stay identical.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.Sport

data class RegisterInCalendarDetailsData(
    val subFilterId: Int,
    val activity: Activity? = null,
    val sport: Sport? = null,
    val exercise: Exercise? = null,
    val isEdition: Boolean = false,
    val timeInMillis: Long = -1L
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readParcelable(Activity::class.java.classLoader) else null,
        if (parcel.readInt() != 0) Sport.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Exercise.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(subFilterId)
        if (activity != null){
            parcel.writeInt(1)
            // writeParcelable also stores the class name, so the reader needs readParcelable with
            // a class loader; Sport and Exercise are written raw.
            parcel.writeParcelable(activity, 0)
        } else {
            parcel.writeInt(0)
        }
        if (sport != null){
            parcel.writeInt(1)
            sport.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (exercise != null){
            parcel.writeInt(1)
            exercise.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (isEdition) 1 else 0)
        parcel.writeLong(timeInMillis)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegisterInCalendarDetailsData> {
        override fun createFromParcel(parcel: Parcel): RegisterInCalendarDetailsData {
            return RegisterInCalendarDetailsData(parcel)
        }

        override fun newArray(size: Int): Array<RegisterInCalendarDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
