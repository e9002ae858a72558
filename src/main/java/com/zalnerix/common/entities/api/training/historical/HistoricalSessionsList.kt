package com.zalnerix.common.entities.api.training.historical

import android.os.Parcel
import android.os.Parcelable

class HistoricalSessionsList : ArrayList<HistoricalSessionsListItem>(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only a presence marker is written; the list's items are not parceled.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoricalSessionsList> {
        override fun createFromParcel(parcel: Parcel): HistoricalSessionsList? {
            // Any nonzero marker gives a new empty list and zero gives null, so unparceling never
            // restores items.
            return if (parcel.readInt() != 0) HistoricalSessionsList() else null
        }

        override fun newArray(size: Int): Array<HistoricalSessionsList?> {
            return arrayOfNulls(size)
        }
    }
}
