/*
 * Makes a sport's id, image and name Parcelable; the parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcel
import android.os.Parcelable

data class Sport(
    val id: Int,
    val image: ItemImage,
    val name: String
) : Parcelable {
    /**
     * Reading name with !! throws if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ItemImage.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The image is written inline, so the constructor reads it back directly through
        // ItemImage.CREATOR.
        image.writeToParcel(parcel, 0)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Sport> {
        override fun createFromParcel(parcel: Parcel): Sport = Sport(parcel)

        override fun newArray(size: Int): Array<Sport?> = arrayOfNulls(size)
    }
}
