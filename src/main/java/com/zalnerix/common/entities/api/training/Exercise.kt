/*
 * Exercise is a flat record of one session exercise. A few vars (completion, dates, execution,
 * observations) can change in place, and RoomMachineInfo holds the machine names. Parcelling goes
 * through Gson as one JSON string, so every field, the nested list included, crosses a parcel
 * without field-by-field code.
 */
package com.zalnerix.common.entities.api.training

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/** One exercise of a session, as the server sends it. Parcelled as its JSON. */
data class Exercise(
    val idExerciseDetail: Long = 0,
    val idWorkoutHeader: Int = 0,
    val idPartWorkout: Int = 0,
    val numberWeek: Int = 0,
    val numberDay: Int = 0,
    val idTypeWorkout: Int = 0,
    val idExercise: Int = 0,
    val idActivity: Int = 0,
    val idSport: Int = 0,
    val idCircuit: Int = 0,
    val isCircuit: Boolean = false,
    var isCompleted: Boolean = false,
    var dateValidation: String? = null,
    var dateCancelation: String? = null,
    val dateCompleted: String? = null,
    val colorExecution: String = "",
    var execution: String = "",
    val exercise: String = "",
    val exerciseDescription: String? = null,
    val groupMuscle: String = "",
    val groupMuscleSet: String = "",
    val idGroupMuscle: Int = 0,
    val numberSerie: Int = 0,
    val numberRepetition: String? = null,
    val timeDuration: Int = 0,
    val distance: Int = 0,
    val weight: Double = 0.0,
    val weightKg: Double = 0.0,
    val heartRate: Int = 0,
    val rhythm: String = "",
    val timeRestSeconds: Int = 0,
    val platform: Int = 0,
    val roomMachineInfo: List<RoomMachineInfo> = emptyList(),
    var observations: String? = null,
    val urlExercise: String? = null,
    val urlExerciseImageAlternative: String? = null,
    val urlExerciseVideo: String? = null,
    val urlExerciseVideoAlternative: String? = null
) : Parcelable {

    /**
     * The whole object becomes one JSON string. A new field needs no change here, as long as Gson
     * can serialize it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Exercise> {
        /**
         * Reads back the single string that writeToParcel wrote, so both sides must keep to that
         * one-string format.
         */
        override fun createFromParcel(parcel: Parcel): Exercise =
            Gson().fromJson(parcel.readString(), Exercise::class.java)

        /**
         * Returns an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Exercise?> = arrayOfNulls(size)
    }
}

/**
 * One entry of an exercise's roomMachineInfo list; only the name is kept.
 */
data class RoomMachineInfo(val machineName: String = "")
