package com.zalnerix.common.entities.api.training.addreplace

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One exercise of the catalogue for an objective filter (5, 6 or 7). */
@Parcelize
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
) : Parcelable
