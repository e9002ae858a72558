/*
 * A list of induction tasks that is its own Parcelable, so it can be passed as one value. A custom
 * Parceler writes and reads the elements as a plain list.
 */
package com.zalnerix.common.entities.api.onboarding

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class OnBoardingTaskList : ArrayList<OnBoardingTask>(), Parcelable {

    companion object : Parceler<OnBoardingTaskList> {
        /**
         * readList gets OnBoardingTask's class loader so it can recreate each parcelized element
         * into the new list.
         */
        override fun create(parcel: Parcel) =
            OnBoardingTaskList().apply { parcel.readList(this, OnBoardingTask::class.java.classLoader) }

        /**
         * Must stay the mirror of create: a plain writeList of the elements, with nothing before
         * or after.
         */
        override fun OnBoardingTaskList.write(parcel: Parcel, flags: Int) = parcel.writeList(this)
    }
}
