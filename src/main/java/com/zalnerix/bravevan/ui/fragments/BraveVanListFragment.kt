/*
 * Shows the induction assistant's task list and a progress snackbar, filled from tasks passed in
 * the navigation arguments or, when none are passed, loaded through the view model. onViewCreated
 * sets up the list and click listeners and registers two LiveData observers. It then either
 * renders the argument tasks directly or launches loadTasksAssist in viewModelScope. tasksObserver
 * renders whatever onboardingTasks delivers, and both paths hide the loading frame and fade the
 * content in. progressObserver reveals the snackbar only for partial progress. Both observers are
 * fields that live as long as the fragment and are detached in onDestroyView.
 */
package com.zalnerix.bravevan.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.onboarding.OnBoardingTask
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import com.zalnerix.bravevan.adapters.InductionTaskAdapter
import app.ui.alert.ExerciseDialogs
import bravevan.viewmodel.BraveVanViewModel
import bravevan.viewmodel.getProgressPercent
import bravevan.viewmodel.loadTasksAssist
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.IndexedClickListener

class BraveVanListFragment : Fragment() {

    private lateinit var navController: NavController

    companion object {
        /**
         * The header's left button gets index 0 and the come-back-later button gets 1, so the two
         * IndexedClickListener instances differ only by this offset.
         */
        const val defaultIndex = 0
    }

    private val navArgs by navArgs<BraveVanListFragmentArgs>()
    val viewModel: BraveVanViewModel by viewModel()

    /**
     * The adapter needs navController and regionalSettings' date pattern, so this must run after
     * onViewCreated and once regionalSettings holds a value.
     */
    private fun showTasks(tasks: Array<OnBoardingTask>) {
        // Each call builds a new adapter and replaces the previous one, so a later emission
        // overwrites the list rather than appending to it.
        requireView().findViewById<RecyclerView>(R.id.rv_induction_assistant).adapter =
            InductionTaskAdapter(tasks, navController, viewModel.regionalSettings.value!!.date)

    }

    //   region OBSERVERS
    private val tasksObserver = object : Observer<OnBoardingTaskList?> {
        override fun onChanged(tasks: OnBoardingTaskList?) {
            // A null list shows a generic error toast instead of rendering, but the loader below
            // is still hidden and the content is still shown.
            if (tasks != null) {
                showTasks(tasks.toTypedArray())
            } else {
                Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
            requireView().findViewById<FrameLayout>(R.id.progressBar_loading).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_content).apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }
        }
    }

    private val progressObserver = object : Observer<Int> {
        override fun onChanged(progress: Int) {
            // Only partial progress reveals the snackbar; 0 and 100 fall outside 1..99 and leave
            // it untouched. For example, 45 sets the label to "45%" and the bar to 45.
            if (progress in 1..99) {
                requireView()
                    .findViewById<ImageView>(R.id.iv_snackbar_induction_assistant_close)
                    .setOnClickListener(CloseClickListener(this@BraveVanListFragment))

                requireView().findViewById<View>(R.id.snackbar_induction_assistant)
                    .setOnClickListener(ExerciseDialogs.NoOpClickListener)

                requireView().findViewById<AppCompatTextView>(R.id.snackbar_induction_assistant_percent).text =
                    "$progress%"

                requireView().findViewById<ProgressBar>(R.id.snackbar_induction_assistant_progress).progress =
                    progress

                requireView().findViewById<View>(R.id.snackbar_induction_assistant).apply {
                    startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up))
                    visibility = View.VISIBLE
                }
            }
        }
    }
//    endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the event is logged once per fragment instance and not again when
        // only the view is recreated.
        FirebaseAnalytics.getInstance(this.requireContext()).logEvent("View_InductionTaskList", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_induction_assistant_list, container, false)
    }

    /**
     * The observers are fields reused across view recreations, so they are detached here before
     * the next onViewCreated registers the same instances with a new viewLifecycleOwner.
     */
    override fun onDestroyView() {
        viewModel.apply {
            onboardingTasks.removeObserver(tasksObserver)
            progressPercent.removeObserver(progressObserver)
        }

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before showTasks can run below, because the adapter receives
        // navController.
        navController = view.findNavController()


        view.findViewById<RecyclerView>(R.id.rv_induction_assistant).apply {
            layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
        }

        view.findViewById<RecyclerView>(R.id.rv_induction_assistant).setHasFixedSize(true)

        view.findViewById<HeaderAssistant>(R.id.header_assistant_induction_assistant_list)
            .setOnClickLeftListener(IndexedClickListener(defaultIndex, this))

        view.findViewById<Button>(R.id.btn_induction_assistant_come_back_later)
            .setOnClickListener(IndexedClickListener(defaultIndex + 1, this))

        view.findViewById<AppCompatTextView>(R.id.btn_induction_assistant_cancel_assistant)
            .setOnClickListener(CancelAssistantClickListener(this))

        // The observers are registered before either path below runs, so a value the view model
        // already holds is delivered to them once the view lifecycle starts.
        viewModel.apply {
            onboardingTasks.observe(viewLifecycleOwner, tasksObserver)
            progressPercent.observe(viewLifecycleOwner, progressObserver)
        }

        // A null or empty argument array falls through to the elvis branch. When tasks are
        // present, run returns the LinearLayout from apply, which is non-null, so loadTasksAssist
        // is not launched.
        navArgs.tasks
            ?.takeIf {
                it.isNotEmpty()
            }
            ?.run {
                showTasks(this)
                // The argument array is copied into a new OnBoardingTaskList, and progressPercent
                // is passed along so that progressObserver can show the snackbar for these tasks.
                viewModel.getProgressPercent(OnBoardingTaskList().also { it.addAll(this) }, viewModel.progressPercent)
                view.findViewById<FrameLayout>(R.id.progressBar_loading).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.layout_content).apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.anim_fade_in
                        )
                    )
                    visibility = View.VISIBLE
                }
            } ?: viewModel.viewModelScope.launch {
            // Launched in viewModelScope, so the coroutine belongs to the view model rather than
            // the view. In this branch, tasksObserver is what hides the loader and fades the
            // content in.
            viewModel.loadTasksAssist()
        }
    }
}
