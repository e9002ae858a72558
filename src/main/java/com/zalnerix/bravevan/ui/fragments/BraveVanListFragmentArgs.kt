package com.zalnerix.bravevan.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import com.zalnerix.common.entities.api.onboarding.OnBoardingTask

/** The task list's argument: the tasks under the key onBoardingTaskList, or null to load them. */
class BraveVanListFragmentArgs(val tasks: Array<OnBoardingTask>?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BraveVanListFragmentArgs {
            bundle.classLoader = OnBoardingTask::class.java.classLoader
            return BraveVanListFragmentArgs(bundle.getParcelableArray("onBoardingTaskList")?.map { it as OnBoardingTask }?.toTypedArray())
        }
    }
}
