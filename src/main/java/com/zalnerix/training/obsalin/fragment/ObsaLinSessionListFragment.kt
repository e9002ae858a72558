/*
 * Shows the sessions of the workout whose id comes in navArgs, with a loading frame in place of
 * the list and the assign button while data is fetched. onResume resets the screen to loading and
 * asks obsaLinViewModel for data, and sessionObserver then either fills and animates in the list
 * and button or shows an error toast. The assign button starts
 * assignRoutineViewModel.checkNewTrainingPlan. newPlanAvailable then opens a confirmation dialog,
 * and planChangeConfirmed either leaves for the training screen and finishes the activity or
 * restores the list. The three observers are attached in onViewCreated and detached in
 * onDestroyView.
 */
package com.zalnerix.training.obsalin.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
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
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import app.obsalin.adapter.WorkoutSessionsAdapter
import app.obsalin.navigation.ObsaLinSessionListFragmentArgs
import app.obsalin.navigation.SessionListCallbacks
import app.obsalin.navigation.SessionListLoadingListener
import app.obsalin.navigation.ShowSessionContentRunnable
import app.ui.alert.PlanDialogFactory
import obsalin.viewmodel.AssignRoutineViewModel
import obsalin.viewmodel.ObsaLinViewModel
import obsalin.viewmodel.requestTrainingDataWithId
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObsaLinSessionListFragment : Fragment() {

    /**
     * idWorkoutHeader from these args drives both the session request and the plan check.
     */
    val navArgs by navArgs<ObsaLinSessionListFragmentArgs>()

    private val obsaLinViewModel: ObsaLinViewModel by viewModel()
    val assignRoutineViewModel: AssignRoutineViewModel by viewModel()

    /**
     * Assigned in onViewCreated before any observer is attached, so finishObserver can rely on it.
     */
    lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_self_training_content_list, container, false)

    override fun onDestroyView() {
        obsaLinViewModel.workoutSessionData.removeObserver(sessionObserver)
        assignRoutineViewModel.newPlanAvailable.removeObserver(confirmDialogObserver)
        assignRoutineViewModel.planChangeConfirmed.removeObserver(finishObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        // Every resume, including returning from another screen, hides the list and button and
        // fetches again, so they reappear only through sessionObserver.
        super.onResume()
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).visibility =
            View.GONE

        requireView().findViewById<FrameLayout>(R.id.layout_button_assign_routine).visibility =
            View.GONE

        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE

        // The request runs in the view model's scope rather than the view's, and its result is
        // delivered only through workoutSessionData.
        obsaLinViewModel.viewModelScope.launch {
            obsaLinViewModel.requestTrainingDataWithId(navArgs.idWorkoutHeader)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        // Observers are bound to viewLifecycleOwner, so a recreated view gets fresh registrations
        // and no stale view receives updates.
        obsaLinViewModel.workoutSessionData.observe(viewLifecycleOwner, sessionObserver)

        assignRoutineViewModel.planChangeConfirmed.observe(viewLifecycleOwner, finishObserver)
        assignRoutineViewModel.newPlanAvailable.observe(viewLifecycleOwner, confirmDialogObserver)

        // The list goes away and loading shows until planChangeConfirmed answers; the false branch
        // of finishObserver undoes this.
        requireView().findViewById<Button>(R.id.btn_assign_routine).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
            assignRoutineViewModel.checkNewTrainingPlan(navArgs.idWorkoutHeader)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content)
            .apply {
                setHasFixedSize(true)
                // Only the layout manager is set here; the adapter is created when session data
                // arrives.
                layoutManager = LinearLayoutManager(this@ObsaLinSessionListFragment.context)
            }
    }

    /**
     * A null session counts as a failed load: loading is hidden, a short toast is shown, and the
     * list and assign button stay gone.
     */
    private val sessionObserver = Observer<WorkoutSession?> { data ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        data?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content)
                .apply { adapter = WorkoutSessionsAdapter(SessionListCallbacks(it, this@ObsaLinSessionListFragment), it) }
            requireView().findViewById<FrameLayout>(R.id.layout_button_assign_routine).apply {
                val animation = AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up)
                startAnimation(animation)
                visibility = View.VISIBLE
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }
        } ?: run {
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    /**
     * A true value opens the dialog, once: it is taken, so a new view does not ask again.
     * ShowSessionContentRunnable runs 500 ms after the dialog is shown.
     */
    private val confirmDialogObserver = Observer<Boolean> {
        if (!it) return@Observer
        assignRoutineViewModel.newPlanAvailable.value = false
        val alertDialog = PlanDialogFactory.createAlreadyHavePlanDialog(
            requireContext(),
            SessionListLoadingListener(this)
        )
        alertDialog.show(parentFragmentManager, "CONFIRM_DIALOG_TAG")

        Handler(Looper.getMainLooper()).postDelayed(
            ShowSessionContentRunnable(this),
            500
        )
    }

    /**
     * Nothing is shown or logged until the confirmation result arrives.
     */
    private val finishObserver = Observer<Boolean> {
        if (it) {
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("View_Training_Workout02", null)
            // Navigating only from the session list destination keeps navigate from being asked
            // for an action that the current destination may not have.
            if (navController.currentDestination?.id == R.id.self_training_list_sessions) {
                navController.navigate(R.id.nav_to_training)
            }
            // After the navigation the host activity is closed, so this screen is not left on its
            // back stack.
            activity?.finish()

        } else {
            // On false the list comes back with a long toast, while the assign button keeps
            // whatever visibility it had.
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
                visibility = View.VISIBLE
            }
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_LONG
            )
                .show()
        }
    }
}
