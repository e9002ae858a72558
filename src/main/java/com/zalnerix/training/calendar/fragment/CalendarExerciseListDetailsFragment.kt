/*
 * Shows one calendar session's exercises in a single list and turns the list's callbacks into
 * navigation, dialogs or view-model calls. onViewCreated joins the session's warm-up, main and
 * calm-down parts into an ExercisesAdapter under a header built from the navigation arguments, and
 * the adapter reports user actions back through ExerciseActions. Validate and delete show a
 * loading dialog and call the view model; the two observers hide that dialog when
 * exerciseValidation or exerciseDeletion emits, then update or remove the row, or show a generic
 * error toast on null. The observers are attached in onViewCreated and detached in onDestroyView.
 */
package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.ui.dialog.ResultDialog.CancelExerciseListener
import app.ui.dialog.ResultDialog.ConfirmListener
import app.util.LoadingDialog
import app.addreplace.adapter.ExercisesAdapter
import app.ui.alert.ExerciseDialogs
import app.calendar.state.ActionToAddOrReplaceActivity
import app.calendar.state.ActionToWorkoutDetails
import app.calendar.state.CalendarExerciseListDetailsFragmentArgs
import app.calendar.usecase.CalendarExerciseDetailsViewModel
import app.calendar.contract.ExerciseActions
import app.exercise.workout.HeaderWorkout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import com.zalnerix.common.entities.uimodel.training.WorkoutDetailsData
import kotlinx.android.synthetic.main.fragment_workout.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CalendarExerciseListDetailsFragment : Fragment(), ExerciseActions {

    /**
     * Assigned in onViewCreated; every navigation handler below relies on it being set first.
     */
    private lateinit var navController: NavController
    private val navArgs by navArgs<CalendarExerciseListDetailsFragmentArgs>()

    private val viewModel: CalendarExerciseDetailsViewModel by viewModel()
    private var workoutAdapter: ExercisesAdapter? = null
    private lateinit var loadingUtil: LoadingDialog


    /**
     * Each emission hides the loading dialog first. A non-null exercise replaces its row in the
     * adapter, and null is treated as an error that only shows a toast.
     */
    private val validatedExerciseObserver = Observer<Exercise?> { exercise ->
        loadingUtil.hide()
        exercise?.let { workoutAdapter?.updateExercise(it) }
            ?: Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
    }

    /**
     * Same pattern as the validation observer, except a non-null result removes the exercise's row
     * from the list.
     */
    private val deletedExerciseObserver = Observer<Exercise?> { exercise ->
        loadingUtil.hide()
        exercise?.let { workoutAdapter?.removeExercise(it) }
            ?: Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_workout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = view.findNavController()
        // Must be set before any handler or observer calls show or hide, because reading the
        // lateinit earlier throws.
        loadingUtil = LoadingDialog(childFragmentManager, 20)

        val headerWorkout = createHeaderWorkout()
        val regionalConfigurationDataSettings: RegionalConfigurationDataSettings =
            viewModel.settingsRepository.getRegionalSettings()

        // The list order is warm-up, then main, then calm-down. For example, 2 warm-up, 5 main and
        // 1 calm-down exercise give 8 rows in that order.
        val exercises = arrayListOf<Exercise>()
        exercises.addAll(navArgs.session.warmUpPart)
        exercises.addAll(navArgs.session.mainPart)
        exercises.addAll(navArgs.session.calmDownPart)

        // Whether rows can be edited comes from the center's canMemberEditWorkout permission. Row
        // options are shown, and adding new elements from the list is turned off.
        workoutAdapter = ExercisesAdapter(
            viewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout,
            headerWorkout,
            exercises,
            this,
            regionalConfigurationDataSettings,
            showOptions = true,
            canAddElements = false,
        )
        recycler_workout.layoutManager = LinearLayoutManager(requireContext())
        recycler_workout.setHasFixedSize(true)
        recycler_workout.adapter = workoutAdapter

        // The finish button and the loading frame from the shared fragment_workout layout stay
        // hidden here, and the list is shown at once.
        layout_button_finish_workout.visibility = View.GONE
        frame_loading.visibility = View.GONE

        recycler_workout.visibility = View.VISIBLE
        swipe_refresh_exercise.isRefreshing = false
        // Pulling to refresh only stops the spinner and reloads nothing.
        swipe_refresh_exercise.setOnRefreshListener {
            swipe_refresh_exercise.isRefreshing = false
        }
        swipe_refresh_exercise.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.corporate_color)
        )


        // Tied to viewLifecycleOwner, so results stop reaching the adapter once the view is
        // destroyed.
        viewModel.exerciseValidation.observe(viewLifecycleOwner, validatedExerciseObserver)
        viewModel.exerciseDeletion.observe(viewLifecycleOwner, deletedExerciseObserver)

    }


    override fun onDestroyView() {

        // Removes the same observer instances that onViewCreated registered, so observers don't
        // pile up if the view is recreated.
        viewModel.exerciseValidation.removeObserver(validatedExerciseObserver)
        viewModel.exerciseDeletion.removeObserver(deletedExerciseObserver)
        super.onDestroyView()
    }


    private fun createHeaderWorkout(): HeaderWorkout {

        // The title formats the session number through txt_sessions_enumerator, and the goal
        // images come straight from the navigation arguments.
        return HeaderWorkout(
            getString(R.string.txt_sessions_enumerator, navArgs.session.numberSession),
            getString(R.string.txt_details),
            urlImageGoal = navArgs.urlImage,
            urlImageGoalBackground = navArgs.urlImageBackground,
        )

    }

    override fun onExerciseSelected(exercise: Exercise) {

        // Details are always opened as editable, whatever the center permission passed to the
        // adapter.
        val workoutData = WorkoutDetailsData(
            exercise,
            getString(R.string.txt_details),
            isEditable = true
        )
        val action = ActionToWorkoutDetails(workoutData)
        // Navigate only when the current destination declares this action
        if (navController.currentDestination?.getAction(R.id.action_to_workout_details) != null) {
            navController.navigate(action)
        }

    }

    override fun onCancelExerciseClicked(exercise: Exercise) {

        ExerciseDialogs.showCancelExerciseDialog(
            requireContext(),
            childFragmentManager,
            object : CancelExerciseListener {
                override fun onOptionSelected(index: Int) {
                    loadingUtil.show()

                    // The dialog reports a zero-based option index, and the view model receives it
                    // plus one. Picking the first option (index 0) sends 1.
                    viewModel.cancelExercise(
                        exercise.idWorkoutHeader,
                        exercise,
                        index + 1,
                        navArgs.session.numberSessionWeek,
                        navArgs.session.numberSessionDay
                    )

                }

            }
        )

    }

    override fun onAddExerciseClicked() {

        // Header, week and day come from the session argument. AddOrReplaceBasicData takes day
        // before week.
        val workoutHeader = navArgs.session.idWorkoutHeader
        val week = navArgs.session.numberSessionWeek
        val day = navArgs.session.numberSessionDay

        val addOrReplaceData = AddOrReplaceBasicData(
            workoutHeader, 3, day, week
        )

        // Sends move 0 with a fixed value where onReplaceExerciseClicked passes the exercise's
        // idPartWorkout, and passes no exercise.
        val action = ActionToAddOrReplaceActivity(action = 0, addOrReplaceData)
        if (navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity) != null) {
            navController.navigate(action)
        }

    }

    /**
     * Shown when a change is refused. The permission message appears in an info dialog under the
     * tag NOT_EDITABLE_PRESSED_DIALOG.
     */
    override fun onExerciseDismissed() {
        val data = DialogData(
            getString(R.string.txt_not_edit_session_permission),
            true,
            getString(R.string.txt_ok),
        )
        InfoDialogFragment().apply {
            this.dialogData = data
        }.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    override fun onReplaceExerciseClicked(exercise: Exercise) {

        val workoutHeader = navArgs.session.idWorkoutHeader
        val week = navArgs.session.numberSessionWeek
        val day = navArgs.session.numberSessionDay

        val addOrReplaceData = AddOrReplaceBasicData(
            workoutHeader, exercise.idPartWorkout, day, week, exercise
        )

        // Replace uses move 1 and carries both the exercise and its idPartWorkout, guarded by the
        // same action check as adding.
        val action = ActionToAddOrReplaceActivity(action = 1, addOrReplaceData)
        if (navController.currentDestination?.getAction(R.id.action_to_add_or_replace_activity) != null) {
            navController.navigate(action)
        }

    }

    override fun onExerciseCancelled() {
        // Leaves the screen through the activity's back handling; does nothing if the fragment is
        // detached and activity is null.
        activity?.onBackPressed()
    }

    override fun onDeleteExerciseClicked(exercise: Exercise) {

        // Nothing is deleted unless the user confirms. The loading dialog shown on confirm is
        // hidden by deletedExerciseObserver.
        ExerciseDialogs.showDeleteExerciseDialog(
            requireContext(),
            childFragmentManager,
            object : ConfirmListener {
                override fun onConfirm() {
                    loadingUtil.show()
                    viewModel.deleteExercise(exercise)
                }
            }
        )

    }

    /**
     * Unlike delete and cancel, validation starts without a confirmation dialog, and its result
     * comes back through validatedExerciseObserver.
     */
    override fun onExerciseValidated(exercise: Exercise) {

        loadingUtil.show()

        viewModel.validateExercise(exercise)

    }


}
