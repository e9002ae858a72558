/*
 * Shows one workout's exercises in a list under a header and lets the user open an exercise or
 * assign the workout as their routine. onViewCreated builds the header and adapter from the
 * navigation arguments, shows the list at once, registers two observers and wires the assign
 * button. The button swaps the list for a loading frame and asks the view model to check the plan.
 * After that, the view model's newPlanAvailable and planChangeConfirmed values drive the dialog
 * and the final outcome. The fragment is also the adapter's ExerciseListener, so row events come
 * back to the three onExercise callbacks.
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
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.training.ObsaLinExerciseDetailsInfo
import app.calendar.contract.ExerciseListener
import app.exercise.workout.HeaderWorkout
import app.obsalin.adapter.ExerciseListAdapter
import app.obsalin.navigation.ActionToObsaLinListExerciseDetails
import app.obsalin.navigation.ExerciseListLoadingListener
import app.obsalin.navigation.ObsaLinExerciseListFragmentArgs
import app.obsalin.navigation.ShowListContentRunnable
import app.ui.alert.PlanDialogFactory
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import obsalin.viewmodel.AssignRoutineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ObsaLinExerciseListFragment :
    Fragment(),
    ExerciseListener {

    /**
     * Set in onViewCreated before any observer or adapter exists, so every later use finds it
     * initialised.
     */
    private lateinit var navController: NavController
    /**
     * Read lazily from the fragment's arguments; workoutInfo supplies the header fields, the
     * exercise list and the workout id.
     */
    val args: ObsaLinExerciseListFragmentArgs by navArgs()
    /**
     * Scoped to the fragment rather than its view, so its values outlive a view rebuild; that is
     * why confirmObserver resets the flag.
     */
    val viewModel by viewModel<AssignRoutineViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_self_training_content_list, container, false)
    }

    /**
     * A true value shows the plan dialog and schedules ShowListContentRunnable 500 ms later on the
     * main thread. It is taken once, so a new view (after a detail or a rotation) is not asked again.
     */
    private val confirmObserver = Observer<Boolean?> { show ->
        if (show != true) return@Observer
        viewModel.newPlanAvailable.value = false
        PlanDialogFactory.createAlreadyHavePlanDialog(
            requireContext(),
            ExerciseListLoadingListener(this)
        ).show(childFragmentManager, "CONFIRM_DIALOG_TAG")
        Handler(Looper.getMainLooper()).postDelayed(ShowListContentRunnable(this), 500)
    }

    /**
     * On success it logs an analytics event, leaves for the training screen and closes the host
     * activity. On failure it undoes the loading state that the assign button set up.
     */
    private val assignResultObserver = Observer<Boolean> { isSuccess ->
        if (isSuccess) {
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("View_Training_Workout02", null)
            // Navigate only while this screen is the current destination
            if (navController.currentDestination?.id ==
                R.id.self_training_list_exercise
            ) {
                navController.navigate(R.id.nav_to_training)
            }
            // Runs whether or not the navigate call above happened.
            activity?.finish()
        } else {
            // Reverses the button click: the loading frame goes away and the list fades back in
            // before the error toast.
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content)
                .apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
                    )
                    visibility = View.VISIBLE
                }
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onDestroyView() {
        // The observers are fields of the fragment and are reused by the next view, so they are
        // detached here before onViewCreated adds them again.
        viewModel.newPlanAvailable.removeObserver(confirmObserver)
        viewModel.planChangeConfirmed.removeObserver(assignResultObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)
        val header = HeaderWorkout(
            args.workoutInfo.session,
            "",
            urlImageGoal = args.workoutInfo.urlImage,
            urlImageGoalBackground = args.workoutInfo.urlImageBackground
        )
        // The adapter's content changes do not alter the RecyclerView's own size.
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).apply {
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).apply {
            layoutManager =
                LinearLayoutManager(
                    this@ObsaLinExerciseListFragment.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            // Passing this fragment as the listener routes row taps back to onExerciseSelected,
            // onExerciseDismissed and onExerciseCancelled.
            adapter = ExerciseListAdapter(
                header,
                args.workoutInfo.listExercise,
                this@ObsaLinExerciseListFragment,
                viewModel.settingsRepository.getRegionalSettings()
            )
        }
        // No request is needed because the data comes from the arguments, so the loading frame is
        // hidden straight away.
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content)
            .apply {
                startAnimation(
                    AnimationUtils.loadAnimation(context, R.anim.anim_fade_in)
                )
                visibility = View.VISIBLE
            }
        viewModel.planChangeConfirmed.observe(viewLifecycleOwner, assignResultObserver)
        viewModel.newPlanAvailable.observe(viewLifecycleOwner, confirmObserver)
        // The result of checkNewTrainingPlan arrives only through the two observers, which is why
        // they are registered before this listener.
        requireView().findViewById<Button>(R.id.btn_assign_routine).setOnClickListener {
            requireView().findViewById<RecyclerView>(R.id.recycler_self_training_content).visibility =
                View.GONE
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                View.VISIBLE
            viewModel.checkNewTrainingPlan(workoutId = args.workoutInfo.id)
        }
    }

    override fun onExerciseSelected(exercise: Exercise) {
        // Pairs the chosen exercise with this workout's id and session title for the detail
        // screen.
        val actionToObsaLinListExerciseDetails =
            ActionToObsaLinListExerciseDetails(
                ObsaLinExerciseDetailsInfo(
                    id = args.workoutInfo.id,
                    title = args.workoutInfo.session,
                    exercise = exercise
                )
            )
        // Navigation throws if the current destination has no such action, for example after a
        // double tap has already left this screen, so the call is skipped then.
        if (navController.currentDestination?.getAction(R.id.action_to_self_training_list_exercise_details) != null) {
            navController.navigate(actionToObsaLinListExerciseDetails)
        }
    }

    override fun onExerciseDismissed() {
        // The message tells the user that the series cannot be edited, and it has a single OK
        // button.
        val dialogData = DialogData(
            getString(R.string.txt_not_edit_serie_unnasigned),
            true,
            getString(R.string.txt_ok)
        )
        val infoDialog = InfoDialogFragment()
        infoDialog.dialogData = dialogData
        infoDialog.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    override fun onExerciseCancelled() {
        // Hands the cancel to the activity's back handling, which leaves this screen.
        activity?.onBackPressed()
    }
}
