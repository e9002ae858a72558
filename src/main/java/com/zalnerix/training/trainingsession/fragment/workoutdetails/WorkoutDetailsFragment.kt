/*
 * Shows one exercise's series in a list, sends each add, edit, delete, note and execution-type
 * change from the rows to the view model, and updates the list from the view model's LiveData. Two
 * modes are chosen by whether args.series is empty: if empty, series are fetched for args.exercise
 * and changes target its header and detail ids; otherwise the first passed series supplies the
 * ids, the view model is set read-only and the data is built locally. onViewCreated attaches the
 * observers, buttons and refresh, then loads; the serieData observer rebuilds the adapter, while
 * the serieResult observer edits the adapter's memberWorkoutDetails in place and notifies ranges.
 * A loading dialog shown before a request is hidden by the success or typeObservation observer.
 */
package com.zalnerix.training.trainingsession.fragment.workoutdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.series.EditSerieList
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import app.addreplace.adapter.WorkoutDetailsAdapter
import app.calendar.contract.EditSerieActions
import app.training.addreplace.SportAction
import app.training.addreplace.WorkoutDetailsViewModel
import app.ui.alert.ExerciseDialogs
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.ui.dialog.ResultDialog
import app.util.LoadingDialog
import app.workout.details.nav.ActionToHistoricalSessionsFragment
import app.workout.details.nav.WorkoutDetailsFragmentArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is passed as the adapter's actions, so row events come back into the
 * EditSerieActions overrides below.
 */
class WorkoutDetailsFragment : Fragment(), EditSerieActions {

    companion object {
        /**
         * In series mode, ids, the added serie's date and the observation always come from the
         * first passed series only.
         */
        private const val defaultIndex: Int = 0
    }

    private val args: WorkoutDetailsFragmentArgs by navArgs()
    private val viewModel: WorkoutDetailsViewModel by viewModel()

    /**
     * Stays null until the first serieData emission, so the observers and callbacks that use
     * adapter?. do nothing or show a toast before then.
     */
    private var adapter: WorkoutDetailsAdapter? = null
    /**
     * Created in onViewCreated; show and hide calls before that are no-ops through the safe call.
     */
    private var loadingDialog: LoadingDialog? = null

    lateinit var navController: NavController

    /**
     * Receives the outcome of cancel or validate: true leaves the screen, false keeps it open and
     * shows a toast.
     */
    private val successObserver: Observer<Boolean> by lazy {
        Observer { isSuccess ->
            loadingDialog?.hide()
            if (isSuccess) {
                activity?.onBackPressed()
            } else {
                Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * A null id or a missing adapter shows a toast. In exercise mode the id is matched against
     * executions and its name is written into exercise.execution; first throws
     * NoSuchElementException if no execution has that id. In series mode the value only hides the
     * loading dialog.
     */
    private val typeObservationObserver: Observer<Int?> by lazy {
        Observer { typeId ->
            loadingDialog?.hide()
            adapter?.run {
                typeId?.let { id ->
                    if (args.series.isEmpty()) {
                        exercise.execution = executions.first { it.id == id }.name
                    }
                } ?: Toast.makeText(
                    context,
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()

            } ?: Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Hides the loading frame and stops the refresh spinner before building the list.
     */
    private val serieDataObserver: Observer<EditSerieData?> by lazy {
        Observer { data ->
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_exercise_details).isRefreshing =
                false
            requireView().findViewById<RecyclerView>(R.id.recycler_workout_details).setHasFixedSize(
                true
            )
            // A new adapter is built on every serieData emission, including each pull-to-refresh,
            // so state kept only in the old adapter is lost, and its header's player is released.
            adapter?.headerHolder?.show()
            adapter = WorkoutDetailsAdapter(
                enabled = if (args.isEditable) {
                    // Rows are editable only when args.isEditable is true and the center
                    // permission allows members to edit workouts.
                    viewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout
                } else {
                    false
                },
                title = args.title,
                exercise = args.exercise,
                executions = args.executions,
                series = args.series,
                editSerieData = data,
                regionalConfig = viewModel.settingsRepository.getRegionalSettings(),
                timeZoneData = viewModel.settingsRepository.getTimeZone(),
                actions = this,
                childFragmentManager = childFragmentManager,
                readOnly = viewModel.isReadOnly,
                hideActions = args.hideEditComponents
            )
            requireView().findViewById<RecyclerView>(R.id.recycler_workout_details).adapter =
                adapter
        }
    }

    /**
     * Writes the saved note into the adapter's data and sets the footer's toggle; does nothing if
     * the adapter is not built yet.
     */
    private val observationsObserver: Observer<String> by lazy {
        Observer { observationValue ->
            observationValue.apply {
                adapter?.let {
                    it.editSerieData?.observation = observationValue
                    it.footerHolder?.onToggled(observationValue != null)
                }
            }
        }
    }

    /**
     * The pair holds the action and the serie returned for it; a null serie shows a toast whatever
     * the action was.
     */
    private val serieResultObserver: Observer<Pair<SportAction, EditSerie?>> by lazy {
        Observer { pair ->
            val (action, data) = pair
            data?.let {
                val successful = when (action) {
                    SportAction.ADD -> {
                        adapter?.let {
                            // Rows are header at 0, series 1..n, then an add row and the footer,
                            // so itemCount - 3 is n before the add. needNotifyAll is true when n
                            // is 0 or 1; for example 4 rows means 1 series, so all middle rows are
                            // rebound after the insert.
                            val needNotifyAll = (it.itemCount - 3) < 2
                            it.editSerieData?.memberWorkoutDetails?.add(data)
                            // After the add, itemCount - 3 is the new row (the add row and the
                            // footer follow it). With 5 rows before, the insert is at position 3.
                            it.notifyItemRangeInserted(it.itemCount - 3, 1)
                            if (needNotifyAll) {
                                // Starts at 1 to skip the header and covers itemCount - 2 rows,
                                // which are every series row plus the add row, leaving the footer
                                // out.
                                it.notifyItemRangeChanged(1, it.itemCount - 2)
                            }
                            true
                        }
                    }

                    SportAction.EDIT -> {
                        // The serie is matched by id; if no id matches, the list is left as it is.
                        adapter?.let {
                            adapter?.editSerieData?.memberWorkoutDetails?.let { details ->
                                val indexPosition =
                                    details.indexOfFirst { detail -> detail.id == data.id }
                                if (indexPosition >= 0) {
                                    details[indexPosition] = data
                                }
                            }
                            true
                        }
                    }

                    SportAction.DELETE -> {
                        adapter?.let {
                            // indexOf relies on EditSerie equality and is taken before the remove;
                            // -1 means no match or no list, which falls back to a full refresh.
                            val index = adapter?.editSerieData?.memberWorkoutDetails?.indexOf(data)
                                ?: -1
                            adapter?.editSerieData?.memberWorkoutDetails?.remove(data)
                            if (index < 0) {
                                it.notifyDataSetChanged()
                            } else {
                                // index + 1 shifts past the header row.
                                it.notifyItemRangeRemoved(index + 1, 1)
                                // After the remove, itemCount - 3 is the remaining series count.
                                // With 3 series and index 1 removed, 2 remain, so rebinding starts
                                // at row 2 and covers 5 - 2 = 3 rows; with fewer than 2 left it
                                // starts at row 1.
                                it.notifyItemRangeChanged(
                                    if (it.itemCount - 3 >= 2) index + 1 else 1,
                                    it.itemCount - 2
                                )
                            }
                            true
                        }
                    }
                }
                successful
            } ?: run {
                Toast.makeText(
                    requireContext(),
                    R.string.txt_generic_error_message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Listener for the buttons
    private val clickListener: View.OnClickListener by lazy {
        // Both buttons sit in button_container, which is hidden in series mode or when
        // hideValidate is set.
        View.OnClickListener {
            when (it.id) {
                // We cancel the exercise
                R.id.btn_canceled -> {
                    ExerciseDialogs.showCancelExerciseDialog(
                        requireContext(),
                        childFragmentManager,
                        object : ResultDialog.CancelExerciseListener {
                            override fun onOptionSelected(result: Int) {
                                // Show loading and cancel the exercises
                                loadingDialog?.show()
                                // The dialog's option index is shifted by one, so the first option
                                // (0) is sent as reason 1.
                                val reasonType = result + 1
                                val idWorkoutHeader = args.exercise.idWorkoutHeader
                                val idExerciseDetail = args.exercise.idExerciseDetail
                                // Runs in the view model's scope, so the request is not tied to
                                // this view; its result arrives through success.
                                viewModel.viewModelScope.launch {
                                    viewModel.cancelExercise(idWorkoutHeader, idExerciseDetail, reasonType)
                                }
                            }
                        }
                    )
                }
                // We validate the exercise
                R.id.btn_completed -> {
                    // Show loading and validate the exercise
                    loadingDialog?.show()

                    // Logs the validate tap before the request is sent.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                    firebaseAnalytics.logEvent(
                        "Evnt_Btn_Flot_EntrenoDetalle_ValidarEjer",
                        null
                    )

                    val exercise = args.exercise
                    viewModel.viewModelScope.launch {
                        viewModel.validateExercise(exercise)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_workout_details, container, false)
    }

    override fun onDestroyView() {
        // The lazy observers are single instances, so these calls remove exactly what
        // onViewCreated attached.
        viewModel.success.removeObserver(successObserver)
        viewModel.serieData.removeObserver(serieDataObserver)
        viewModel.observations.removeObserver(observationsObserver)
        viewModel.serieResult.removeObserver(serieResultObserver)
        viewModel.typeObservation.removeObserver(typeObservationObserver)

        // Releases the header's player with the view.
        adapter?.headerHolder?.show()
        super.onDestroyView()
    }

    /**
     * Deleting asks for confirmation first; only the first button calls deleteEditSerie, and its
     * result comes back as a DELETE through serieResult.
     */
    override fun onSerieDeleteRequested(editSerie: EditSerie) {
        val resultData = ResultData().apply {
            title = getString(R.string.txt_warning)
            subtitle = getString(R.string.txt_going_to_delete_series)
            type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            text1 = getString(R.string.txt_would_like_to_continue)
            textButton1 = getString(R.string.btn_txt_yes)
            textButton2 = getString(R.string.btn_txt_no)
            level = LevelResultScreen.WARNING
            listener1 = object : ResultDialog.ConfirmListener {
                override fun onConfirm() {
                    // Ids come from the exercise in exercise mode and from the first passed series
                    // otherwise, the same choice as in add, edit, note and type updates.
                    if (args.series.isEmpty()) {
                        viewModel.deleteEditSerie(
                            args.exercise.idWorkoutHeader,
                            args.exercise.idExerciseDetail,
                            editSerie
                        )
                    } else {
                        viewModel.deleteEditSerie(
                            args.series[defaultIndex].idWorkoutHeader,
                            args.series[defaultIndex].idDetail,
                            editSerie
                        )
                    }
                }
            }
        }
        val resultDialog = ResultDialog().apply {
            this.resultData = resultData
        }
        return resultDialog.show(childFragmentManager, "Dialog_remove_serie")
    }

    override fun onSerieAddRequested(editSerie: EditSerie) {
        if (args.series.isEmpty()) {
            viewModel.addEditSerie(
                args.exercise.idWorkoutHeader,
                args.exercise.idExerciseDetail,
                editSerie
            )
        } else {
            viewModel.addEditSerie(
                args.series[defaultIndex].idWorkoutHeader,
                args.series[defaultIndex].idDetail,
                editSerie.apply {
                    // apply changes the passed serie itself, stamping it with the first series'
                    // completion date before it is sent.
                    datePerformed = args.series[defaultIndex].dateCompleted
                }
            )
        }
    }

    override fun onSerieNoteChanged(note: String?) {
        if (args.series.isEmpty()) {
            viewModel.updateObservationsSerie(
                note,
                args.exercise.idWorkoutHeader,
                args.exercise.idExerciseDetail
            )
        } else {
            viewModel.updateObservationsSerie(
                note,
                args.series[defaultIndex].idWorkoutHeader,
                args.series[defaultIndex].idDetail
            )
        }
        // The footer toggle is reset as soon as the note is sent, without waiting for the
        // observations result.
        adapter?.footerHolder?.onToggleReset()

    }

    /**
     * The loading dialog shown here is hidden by typeObservationObserver when the result arrives.
     */
    override fun onExecutionTypeSelected(idExecution: Int) {
        // Show loading and update observation
        loadingDialog?.show()
        if (args.series.isEmpty()) {
            viewModel.updateTypeObservation(
                idExecution,
                args.exercise.idWorkoutHeader,
                args.exercise.idExerciseDetail
            )
        } else {
            viewModel.updateTypeObservation(
                idExecution,
                args.series[defaultIndex].idWorkoutHeader,
                args.series[defaultIndex].idDetail
            )
        }
    }

    override fun onHistoricalSessionsClicked() {
        val action = ActionToHistoricalSessionsFragment(
            args.exercise,
            args.executions,
            args.isEditable,
            args.hideEditComponents
        )
        // Navigates only if the current destination has this action, so a tap after the
        // destination has changed does nothing rather than failing.
        navController.currentDestination?.getAction(R.id.action_to_historical_sessions_fragment)
            ?.let {
                navController.navigate(action)
            }
    }

    /**
     * Shown when a row that cannot be edited is pressed; it only informs and changes no data.
     */
    override fun onSerieClosed() {
        val dialogData = DialogData(
            getString(R.string.txt_not_edit_serie_permission),
            true,
            getString(R.string.txt_ok)
        )
        InfoDialogFragment().apply {
            this.dialogData = dialogData
        }.show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
    }

    override fun onSerieCancelled() {
        // Leaves the screen the same way a successful cancel or validate does.
        activity?.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the show calls in onDestroyView and before each adapter rebuild.
        adapter?.headerHolder?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This must run before any adapter callback, because onHistoricalSessionsClicked reads the lateinit
        // navController.
        navController = Navigation.findNavController(view)

        // Observers are bound to viewLifecycleOwner, so each new view gets them again and they
        // stop when the view is destroyed.
        viewModel.success.observe(viewLifecycleOwner, successObserver)
        viewModel.serieData.observe(viewLifecycleOwner, serieDataObserver)
        viewModel.observations.observe(viewLifecycleOwner, observationsObserver)
        viewModel.serieResult.observe(viewLifecycleOwner, serieResultObserver)
        viewModel.typeObservation.observe(viewLifecycleOwner, typeObservationObserver)

        view.findViewById<View>(R.id.btn_canceled).setOnClickListener(clickListener)
        view.findViewById<View>(R.id.btn_completed).setOnClickListener(clickListener)

        loadingDialog = LoadingDialog(childFragmentManager, 20L)

        // The cancel and validate buttons are hidden in series mode or when the caller asks to
        // hide validation.
        if (args.series.isNotEmpty() || args.hideValidate) {
            requireView()
                .findViewById<View>(R.id.button_container)
                .visibility = View.GONE
        }

        // Pull-to-refresh reruns loadSeries, which in series mode rebuilds from args rather than
        // fetching.
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_exercise_details)
            .setOnRefreshListener {
                loadSeries()
            }
        requireView()
            .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_exercise_details)
            .setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(), R.color.corporate_color
                )
            )
        // The first load runs after the observers are attached, so its serieData emission builds
        // the adapter.
        loadSeries()
    }

    private fun loadSeries() {
        val idWorkoutHeader = args.exercise.idWorkoutHeader
        val idExerciseDetail = args.exercise.idExerciseDetail
        // In exercise mode the fetch is launched and its result reaches the list only through
        // serieData.
        if (args.series.isEmpty()) {
            viewModel.viewModelScope.launch {
                viewModel.getEditSeries(idWorkoutHeader, idExerciseDetail)
            }
        } else {
            // In this mode isReadOnly is set, and the data is then pushed straight into serieData
            // on the main thread.
            viewModel.isReadOnly = true
            // Each passed series is copied field by field into an EditSerie for the adapter.
            val editSeries = args.series.map {
                EditSerie(
                    it.dateCompleted,
                    it.distance,
                    it.duration,
                    it.id,
                    it.idDetail,
                    it.load,
                    it.weight,
                    it.numberRepetition,
                    it.numberSeries,
                    it.pulse,
                    it.rest,
                    it.rhythm
                )
            }
            // If building or setting the data throws, the stack trace is printed and serieData is
            // not set, so its observer does not run for this load.
            try {
                viewModel.serieData.value = EditSerieData(
                    args.series[defaultIndex].observation,
                    EditSerieList().apply { addAll(editSeries) }
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Result arrives as an EDIT through serieResult, where the serie replaces the entry with the
     * same id.
     */
    override fun onSerieEdited(editSerie: EditSerie) {
        if (args.series.isEmpty()) {
            viewModel.updateEditSerie(
                args.exercise.idWorkoutHeader,
                args.exercise.idExerciseDetail,
                editSerie
            )
        } else {
            viewModel.updateEditSerie(
                args.series[defaultIndex].idWorkoutHeader,
                args.series[defaultIndex].idDetail,
                editSerie
            )
        }
    }
}
