/*
 * Shows one day's workout session as a list of exercises and turns the member's actions on them
 * into view model calls or navigation. Each onResume asks the view model to load the session for
 * the week and day in the nav args. Four LiveData observers, registered in onViewCreated, react to
 * the loaded list, the finish result, an updated exercise and a deleted exercise. Delete, validate
 * and cancel show the loading dialog before calling the view model, and the observers hide it when
 * a result comes back. The observers are bound to the view lifecycle and are also removed
 * explicitly in onDestroyView.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData

import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.ui.dialog.ResultDialog
import app.ui.dialog.ResultDialog.CancelExerciseListener
import app.ui.dialog.ResultDialog.ConfirmListener
import app.util.LoadingDialog
import app.ui.alert.ExerciseDialogs
import app.calendar.contract.ExerciseActions
import app.exercise.workout.HeaderWorkout
import app.addreplace.adapter.ExercisesAdapter
import app.training.addreplace.WorkoutViewModel
import app.training.addreplace.navigation.ActionToAddOrReplaceActivity
import app.training.addreplace.navigation.NavigateToWorkoutDetails
import app.training.addreplace.navigation.SatisfactionSelectionCallback
import app.training.addreplace.navigation.ScrollToPendingExerciseRunnable
import app.training.addreplace.navigation.WorkoutFinishClickListener
import app.training.addreplace.navigation.WorkoutFragmentArgs

import kotlinx.android.synthetic.main.fragment_workout.*

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WorkoutFragment : Fragment() {

    /**
     * Navigation arguments that supply the header texts and images, and the week and day numbers
     * used for loading, adding, replacing and cancelling.
     */
    private val args: WorkoutFragmentArgs by navArgs()

    /**
     * Koin builds the view model with the nav args as its parameter, so the fragment must be
     * reached through navigation with those arguments.
     */
    internal val viewModel: WorkoutViewModel by viewModel { parametersOf(args) }

    /**
     * Assigned in onViewCreated; every navigating action in actionListener reads it, so those
     * callbacks must not run before the view exists.
     */
    private lateinit var navController: NavController

    /**
     * Created at the end of onViewCreated; any show or hide call before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var loadingUtil: LoadingDialog

    /**
     * Stays null until the first non-null list arrives, and is replaced by a new adapter on every
     * later list emission, so item updates always go to the adapter currently on screen.
     */
    private var workoutAdapter: ExercisesAdapter? = null

    /**
     * Runs for every load result, from onResume or from pull-to-refresh. It hides both the
     * full-screen loader and the refresh spinner before checking whether the load succeeded.
     */
    private val exercisesObserver = Observer<ArrayList<Exercise>?> {
        frame_loading.visibility = View.GONE
        swipe_refresh_exercise.isRefreshing = false
        if (it != null) {
            // The centre's edit permission is read fresh on each emission and passed to the
            // adapter as its first argument.
            val isMemberCanEditSessionForToday = viewModel.settingsRepository
                .getCenterData().centerPermission.canMemberEditWorkout
            // urlImageGoalBackground is null when no workoutSession has been loaded yet, while the
            // other header fields come only from the nav args.
            workoutAdapter = ExercisesAdapter(
                isMemberCanEditSessionForToday,
                HeaderWorkout(
                    title = args.title,
                    subtitle = args.subtitle,
                    goal = args.objective,
                    urlImageGoal = args.urlWorkout,
                    urlImageGoalBackground = viewModel.workoutSession?.urlImageGoalBackground
                ),
                listWorkout = it,
                actions = actionListener,
                regionalConfig = viewModel.settingsRepository.getRegionalSettings(),
                false,
                false
            )
            recycler_workout.run {
                this.adapter = workoutAdapter
                // Shows the list with a fade in
                visibility = View.VISIBLE
                startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.anim_fade_in))
            }
            // Because && short-circuits, the also block runs only when no session is pending.
            // Example: pending=false with one session makes the button visible and schedules the
            // scroll. pending=true hides the button and skips the block. An empty sessions list
            // hides the button and passes false, so no scroll is scheduled.
            layout_button_finish_workout.isVisible =
                !viewModel.isSessionPending() && viewModel.workoutSession?.sessions.isNullOrEmpty()
                    .not().also { finishSessionVisible ->
                    if (finishSessionVisible) {
                        // The scroll runs on the main thread 300 ms after this observer returns,
                        // and the runnable keeps a reference to this fragment until then.
                        Handler(Looper.getMainLooper()).postDelayed(
                            ScrollToPendingExerciseRunnable(this@WorkoutFragment),
                            300L
                        )
                    }
                }
        } else {
            // A null list means the load failed. The list stays hidden, because onResume set it to
            // GONE, and only a toast is shown.
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The finish result is handled by status code: 200 goes back, 400 shows the congratulations
     * dialog, and any other value, including null, finishes the activity.
     */
    private val resultObserver = Observer<Int?> {
        loadingUtil.hide()
        if (it == 200) {
            activity?.onBackPressed()
        } else if (it == 400) {
            // INVISIBLE rather than GONE hides the list behind the dialog but keeps its layout
            // space.
            recycler_workout.visibility = View.INVISIBLE
            val resultScreen =
                ResultData(type = TypeResultScreen.DOUBLE_TEXT, listener1 = {
                    requireActivity().finish()
                }).also { resultData ->
                    resultData.title = getString(R.string.txt_congratulations)
                    resultData.subtitle = getString(R.string.txt_objective_ok)
                    resultData.text1 = getString(R.string.txt_finished_routine)
                    // The closing text depends on whether the centre lets members assign workouts
                    // themselves.
                    resultData.text2 = getString(
                        if (viewModel.settingsRepository.getCenterData().centerPermission.canMemberAssignWorkout) {
                            R.string.txt_now_continue
                        } else {
                            R.string.txt_now_continue_without_permission
                        }
                    )
                    // Both listener1 and closeAction finish the activity, so either way of leaving
                    // the dialog leaves this screen.
                    resultData.closeAction = {
                        requireActivity().finish()
                    }
                    resultData.level = LevelResultScreen.SUCCESS
                }

            val resultDialog = ResultDialog()
            resultDialog.resultData = resultScreen
            resultDialog.show(
                childFragmentManager,
                ""
            )
        } else {
            activity?.finish()
        }
    }

    /**
     * Receives the result of validateExercise. A non-null exercise replaces the matching item in
     * the current adapter, if one exists.
     */
    private val updatedExerciseObserver = Observer<Exercise?> { exercise ->
        loadingUtil.hide()
        if (exercise != null) {
            //El ejercicio se ha actualizado con exito, actualizar la data del item
            //modificado en la lista
            workoutAdapter?.updateExercise(exercise)
            // The scroll is scheduled only when isSessionPending() is false, with the same 300 ms
            // delay used after a full load.
            if (viewModel.isSessionPending().not()) {
                Handler(Looper.getMainLooper()).postDelayed(
                    ScrollToPendingExerciseRunnable(this@WorkoutFragment),
                    300L
                )
            }
        } else {
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private val deletedExerciseObserver = Observer<Exercise?> { exercise ->
        loadingUtil.hide()
        val adapter = workoutAdapter
        // workoutAdapter stays null until a list has loaded. A deletion that arrives before
        // then is reported as an error.
        if (exercise != null && adapter != null) {
            adapter.removeExercise(exercise)
        } else {
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Callbacks that the adapter raises for item and header interactions. Each one resolves its
     * data from the nav args, the loaded workoutSession or the tapped exercise.
     */
    private val actionListener = object : ExerciseActions {
        override fun onExerciseSelected(exercise: Exercise) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent(
                "Evnt_Tab_EntrenoDetalleScreen_Ejercicio",
                null
            )
            val action =
                NavigateToWorkoutDetails(WorkoutDetailsData(
                    exercise = exercise,
                    title = args.title,
                    executions = viewModel.workoutSession?.executions ?: arrayListOf(),
                    series = arrayListOf()
                ))
            // The navigation only happens if the current destination still owns this action. A
            // second tap after the first navigation is therefore ignored, and NavController never
            // throws for an unknown action.
            if (navController.currentDestination?.getAction(R.id.navigate_to_workout_details) != null) {
                navController.navigate(action)
            }
        }

        override fun onAddExerciseClicked() {
            // Mode 0 here and 1 in onReplaceExerciseClicked are the only difference in the first
            // argument. When no session is loaded, idWorkoutHeader falls back to -1.
            val action = ActionToAddOrReplaceActivity(
                0,
                AddOrReplaceBasicData(
                    idWorkoutHeader = viewModel.workoutSession?.idWorkoutHeader ?: -1,
                    idPartWorkout = 3,
                    numberDay = args.numberDay,
                    numberWeek = args.numberWeek
                )
            )
            if (navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity) != null) {
                navController.navigate(action)
            }
        }

        override fun onDeleteExerciseClicked(exercise: Exercise) {
            // Nothing is deleted until the member confirms. After that the loader is shown, and
            // deletedExerciseObserver receives the outcome.
            ExerciseDialogs.showDeleteExerciseDialog(
                context = requireContext(),
                childFragmentManager = childFragmentManager,
                listener = object : ConfirmListener {
                    override fun onConfirm() {
                        loadingUtil.show()
                        viewModel.deleteExercise(exercise)
                    }
                }
            )
        }

        override fun onExerciseValidated(exercise: Exercise) {
            // The loader is hidden by updatedExerciseObserver when the result arrives.
            loadingUtil.show()
            viewModel.validateExercise(exercise)
        }

        override fun onExerciseCancelled() {
            activity?.onBackPressed()
        }

        // Replace takes the header id from the tapped exercise rather than from workoutSession,
        // and passes the exercise along.
        override fun onReplaceExerciseClicked(exercise: Exercise) {
            val action = ActionToAddOrReplaceActivity(
                1,
                AddOrReplaceBasicData(
                    idWorkoutHeader = exercise.idWorkoutHeader,
                    idPartWorkout = 3,
                    numberDay = args.numberDay,
                    numberWeek = args.numberWeek,
                    exercise = exercise
                )
            )
            if (navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity) != null) {
                navController.navigate(action)
            }
        }

        // Deleting nothing, this shows a dialog of reasons, and the selected radioButtonId is
        // shifted by one. For example, radioButtonId 0 is sent as notDoneReason 1.
        override fun onCancelExerciseClicked(exercise: Exercise) {
            ExerciseDialogs.showCancelExerciseDialog(
                context = requireContext(),
                childFragmentManager = childFragmentManager,
                listener = object : CancelExerciseListener {
                    override fun onOptionSelected(radioButtonId: Int) {
                        loadingUtil.show()
                        viewModel.cancelExercise(
                            idWorkoutHeader = exercise.idWorkoutHeader,
                            idExerciseDetail = exercise.idExerciseDetail,
                            notDoneReason = radioButtonId + 1,
                            numberWeek = args.numberWeek,
                            numberDay = args.numberDay
                        )
                    }
                }
            )
        }

        // Shown when the adapter reports a blocked edit. It only displays an information dialog
        // and changes no state.
        override fun onExerciseDismissed() {
            val dialogData = DialogData(
                getString(R.string.txt_not_edit_session_permission),
                withInfoIcon = true,
                getString(R.string.txt_ok)
            )
            InfoDialogFragment.newInstance(dialogData)
                .show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per fragment instance, not on every resume.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_Training", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workout, container, false)
    }

    /**
     * Each observer is a single field instance, so these calls remove exactly the ones registered
     * in onViewCreated. They run before super.onDestroyView().
     */
    override fun onDestroyView() {
        viewModel.exercisesLiveData.removeObserver(exercisesObserver)
        viewModel.finishResult.removeObserver(resultObserver)
        viewModel.updatedExercise.removeObserver(updatedExerciseObserver)
        viewModel.deletedExercise.removeObserver(deletedExerciseObserver)
        super.onDestroyView()
    }

    /**
     * The session reloads every time the fragment resumes, for example when returning from the
     * details or add/replace screens. The list is hidden and the loader is shown until
     * exercisesObserver receives the result.
     */
    override fun onResume() {
        super.onResume()
        recycler_workout.visibility = View.GONE
        frame_loading.visibility = View.VISIBLE
        viewModel.loadSessionWorkout(args.numberWeek, args.numberDay)
    }

    /**
     * LiveData delivers values only once viewLifecycleOwner is at least STARTED. The observers
     * therefore first run after this method returns, by which time loadingUtil and navController
     * are both set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recycler_workout.layoutManager = layoutManager
        recycler_workout.setHasFixedSize(true)
        // The finish button's click handling lives in WorkoutFinishClickListener, which holds this
        // fragment.
        btn_finish_workout.setOnClickListener(WorkoutFinishClickListener(this))

        viewModel.exercisesLiveData.observe(viewLifecycleOwner, exercisesObserver)
        viewModel.finishResult.observe(viewLifecycleOwner, resultObserver)
        viewModel.updatedExercise.observe(viewLifecycleOwner, updatedExerciseObserver)
        viewModel.deletedExercise.observe(viewLifecycleOwner, deletedExerciseObserver)

        // Pull-to-refresh reloads without showing frame_loading. The spinner is stopped by
        // exercisesObserver on both success and failure.
        swipe_refresh_exercise.setOnRefreshListener {
            viewModel.loadSessionWorkout(args.numberWeek, args.numberDay)
        }

        swipe_refresh_exercise.setColorSchemeColors(
            ContextCompat.getColor(
                requireContext(),
                R.color.corporate_color
            )
        )

        loadingUtil = LoadingDialog(childFragmentManager, 20L)
    }

    /**
     * Builds the satisfaction dialog with three difficulty choices. SatisfactionSelectionCallback
     * receives this fragment and sessionComplete and handles the member's selection.
     */
    internal fun showSatisfactionDialog(sessionComplete: Boolean) {
        val resultScreen = ResultData(
            type = TypeResultScreen.SATISFACTION,
            level = LevelResultScreen.SUCCESS,
            title = getString(R.string.txt_almost_done),
            subtitle = getString(R.string.txt_tell_us_to_finish),
            text1 = getString(R.string.txt_question_training_finished),
            veryDifficultTitle = Satisfaction.VERY_DIFFICULT,
            veryEasyTitle = Satisfaction.VERY_EASY,
            normalTitle = Satisfaction.FINE,
            satisfactionListener = SatisfactionSelectionCallback(
                workoutFragment = this,
                isFinishing = sessionComplete
            ),
        )
        val resultDialog = ResultDialog()
        resultDialog.resultData = resultScreen
        resultDialog.show(
            childFragmentManager,
            "DIALOG_SATISFACTION_TAG"
        )
    }
}
