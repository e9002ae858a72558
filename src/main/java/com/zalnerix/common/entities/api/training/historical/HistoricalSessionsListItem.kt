/*
 * Groups a month's sessions and parcels them as the month, then a session count, then each session
 * in turn. The parcel constructor reads that count and rebuilds that many sessions through
 * HistoricalSession.createFromParcel, mirroring writeToParcel.
 */
package com.zalnerix.common.entities.api.training.historical

import android.os.Parcel
import android.os.Parcelable

data class HistoricalSessionsListItem(
    val month: Int,
    val sessions: List<HistoricalSession>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        kotlin.run {
            val sessionsList = mutableListOf<HistoricalSession>()
            // The loop runs once per counted session; an empty month reads zero and yields an
            // empty list.
            var size = parcel.readInt()
            while (size != 0) {
                sessionsList.add(HistoricalSession.createFromParcel(parcel))
                size--
            }
            sessionsList
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(month)
        // The count prefix tells the reader how many session blocks follow; for example, three
        // sessions write 3 and then three blocks.
        parcel.writeInt(sessions.size)
        sessions.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<HistoricalSessionsListItem> {
        override fun createFromParcel(parcel: Parcel): HistoricalSessionsListItem {
            return HistoricalSessionsListItem(parcel)
        }

        override fun newArray(size: Int): Array<HistoricalSessionsListItem?> {
            return arrayOfNulls(size)
        }
    }
}
