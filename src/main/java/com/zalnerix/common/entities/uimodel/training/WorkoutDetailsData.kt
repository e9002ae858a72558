/*
 * Carries an exercise, a title, executions, historical sessions and three display flags, and
 * flattens them into a Parcel by hand. writeToParcel and Creator.createFromParcel must follow the
 * same order: exercise, title, execution count then items, series count then items, then the three
 * flags as ints. Changing one side without the other misreads every later field.
 */
package com.zalnerix.common.entities.uimodel.training

import android.os.Parcel
import android.os.Parcelable
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.workout.Execution

data class WorkoutDetailsData(
    val exercise: Exercise,
    val title: String,
    val executions: ArrayList<Execution> = arrayListOf(),
    val series: ArrayList<HistoricalSession> = arrayListOf(),
    val isEditable: Boolean = true,
    val hideValidate: Boolean = false,
    val hideEditCompontents: Boolean = false,
) : Parcelable {

    /**
     * Nested objects are written straight into the same parcel, so each CREATOR must consume
     * exactly what its writeToParcel wrote.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        exercise.writeToParcel(parcel, 0)
        parcel.writeString(title)
        parcel.writeInt(executions.size)
        executions.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(series.size)
        series.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Booleans become 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isEditable) 1 else 0)
        parcel.writeInt(if (hideValidate) 1 else 0)
        parcel.writeInt(if (hideEditCompontents) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<WorkoutDetailsData> {
        override fun createFromParcel(parcel: Parcel): WorkoutDetailsData {
            val exercise = Exercise.CREATOR.createFromParcel(parcel)
            // title is non-null when written, so the !! holds for parcels made by writeToParcel.
            val title = parcel.readString()!!
            // Each list is written as its size followed by its items
            val executionCount = parcel.readInt()
            val executions = ArrayList<Execution>(executionCount)
            repeat(executionCount) { executions.add(Execution.CREATOR.createFromParcel(parcel)) }
            val seriesCount = parcel.readInt()
            val series = ArrayList<HistoricalSession>(seriesCount)
            repeat(seriesCount) { series.add(HistoricalSession.CREATOR.createFromParcel(parcel)) }
            // Arguments are evaluated left to right, so the three reads yield isEditable,
            // hideValidate and hideEditCompontents in write order.
            return WorkoutDetailsData(
                exercise,
                title,
                executions,
                series,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<WorkoutDetailsData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutDetailsData> = Creator()
    }
}
