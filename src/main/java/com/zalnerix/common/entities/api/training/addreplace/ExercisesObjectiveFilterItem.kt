package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** One exercise of the catalogue for an objective filter (5, 6 or 7). Parcelled as its JSON. */
data class ExercisesObjectiveFilterItem(
    val id: Int = 0,
    val title: String = "",
    val description: String? = null,
    val image: ItemImage = ItemImage(),
    val urlVideo: String? = null,
    val urlVideoCustom: String? = null,
    val idTypeObjetive: Int = 0,
    val groupMuscleSet: String = "",
    val groupMuscle: String = "",
    val idGroupMuscle: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ExercisesObjectiveFilterItem> {
        override fun createFromParcel(parcel: Parcel): ExercisesObjectiveFilterItem =
            Gson().fromJson(parcel.readString(), ExercisesObjectiveFilterItem::class.java)

        override fun newArray(size: Int): Array<ExercisesObjectiveFilterItem?> = arrayOfNulls(size)
    }
}
