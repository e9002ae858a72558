/*
 * Parcels an id and name pair by hand: the int first, then the string.
 */
package com.zalnerix.common.entities.api.training.workout

import android.os.Parcel
import android.os.Parcelable

/** An execution type an exercise can be done with. */
data class Execution(val id: Int = 0, val name: String = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Execution> {
        /**
         * Reads id, then name, in the order writeToParcel wrote them. Swapping the two reads would
         * misread the parcel.
         */
        override fun createFromParcel(parcel: Parcel) = Execution(parcel.readInt(), parcel.readString()!!)

        override fun newArray(size: Int): Array<Execution?> = arrayOfNulls(size)
    }
}
