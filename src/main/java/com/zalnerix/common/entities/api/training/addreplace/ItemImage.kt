/*
 * An image reference with one optional URL, parcelled by hand as a single nullable string.
 */
package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcel
import android.os.Parcelable

data class ItemImage(val url: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(url)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ItemImage> {
        /**
         * Reads the one string that writeToParcel wrote. A null URL comes back as null.
         */
        override fun createFromParcel(parcel: Parcel) = ItemImage(parcel.readString())

        override fun newArray(size: Int): Array<ItemImage?> = arrayOfNulls(size)
    }
}
