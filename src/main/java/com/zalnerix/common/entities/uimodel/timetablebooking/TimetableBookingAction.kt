/*
 * Moves a schedule id and a date between Android components by writing both to a Parcel and
 * rebuilding them from it.
 */
package com.zalnerix.common.entities.uimodel.timetablebooking

import android.os.Parcel
import android.os.Parcelable

data class TimetableBookingAction(val idSchedule: Int,
                                  val date: String) : Parcelable {
    /**
     * Reads in writeToParcel's order, int then string; a null string read from the parcel throws
     * here.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idSchedule)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimetableBookingAction> {
        override fun createFromParcel(parcel: Parcel): TimetableBookingAction {
            return TimetableBookingAction(parcel)
        }

        override fun newArray(size: Int): Array<TimetableBookingAction?> {
            return arrayOfNulls(size)
        }
    }
}
