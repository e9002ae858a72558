package com.zalnerix.common.entities.api.training.historical

import android.os.Parcel
import android.os.Parcelable

class HistoricalSessionsList : ArrayList<HistoricalSessionsListItem>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence marker, then the months with their sessions.
        parcel.writeInt(1)
        parcel.writeTypedList(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoricalSessionsList> {
        override fun createFromParcel(parcel: Parcel): HistoricalSessionsList? {
            // Any nonzero marker gives the list with the months written after it, and zero gives null.
            return if (parcel.readInt() != 0) HistoricalSessionsList().apply { parcel.readTypedList(this, HistoricalSessionsListItem) } else null
        }

        override fun newArray(size: Int): Array<HistoricalSessionsList?> {
            return arrayOfNulls(size)
        }
    }
}
