package com.zalnerix.common.entities.api.training

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A session of a workout day with its three parts. */
@Parcelize
data class Session(
    val idWorkoutHeader: Int = 0,
    val numberSession: Int = 0,
    val numberSessionWeek: Int = 0,
    val numberSessionDay: Int = 0,
    val sessionState: Int = 0,
    val dateCompleted: String = "",
    val warmUpPart: ArrayList<Exercise> = arrayListOf(),
    val mainPart: ArrayList<Exercise> = arrayListOf(),
    val calmDownPart: ArrayList<Exercise> = arrayListOf()
) : Parcelable
