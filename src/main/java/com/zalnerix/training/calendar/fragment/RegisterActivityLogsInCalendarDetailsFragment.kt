/*
 * Shows one calendar workout log, either to register a new activity or sport or to review and edit
 * an exercise already logged. The navigation args choose the path: subFilterId picks which
 * ExerciseMetric fields are bound through FieldView, and isEdition switches between create mode
 * (add button, leave-without-saving prompt) and edit mode (saves on each change). Every FieldView
 * writes into the one shared editSerie and reports back through the EditSerieListener methods.
 * Register results come back as LiveData and are handled by the observer fields. The observation
 * text is loaded through the view model and then saved by a debounced Timer, while back presses
 * pass through backPressCallback and leaveConfirmed.
 */
package com.zalnerix.training.calendar.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.ui.ToolbarComponent
import app.calendar.contract.EditSerieListener
import app.calendar.field.ExerciseMetric
import app.calendar.field.FieldView
import app.calendar.state.RegisterActivityLogsInCalendarDetailsFragmentArgs
import app.calendar.usecase.RegisterActivityInCalendarViewModel
import app.calendar.usecase.updateActivity
import app.calendar.usecase.updateForgeinExercise
import app.calendar.usecase.updateSport
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.ui.dialog.ResultDialog
import app.util.DateFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as the EditSerieListener of every FieldView it creates, so field edits, field closes and
 * the toolbar back arrow all lead back into this fragment.
 */
class RegisterActivityLogsInCalendarDetailsFragment : Fragment(), EditSerieListener {

    private val args by navArgs<RegisterActivityLogsInCalendarDetailsFragmentArgs>()

    private val sportLogViewModel by viewModel<RegisterActivityInCalendarViewModel>()

    /**
     * Holds the single pending observation save; each text change cancels it before a new one is
     * scheduled, so at most one Timer is kept here.
     */
    private var debounceTimer: Timer? = null

    /**
     * Bound when subFilterId is 13; these are basicFields plus DISTANCE.
     */
    private val sportFields = listOf(
        ExerciseMetric.DATE,
        ExerciseMetric.HOUR,
        ExerciseMetric.DURATION,
        ExerciseMetric.DISTANCE,
    )

    /**
     * Fallback set for any subFilterId that showExerciseHeader does not match.
     */
    private val basicFields = listOf(
        ExerciseMetric.DATE,
        ExerciseMetric.HOUR,
        ExerciseMetric.DURATION
    )

    /**
     * Bound for subFilterId 5 and 7, always read-only.
     */
    private val strengthFields = listOf(
        ExerciseMetric.REPETITIONS,
        ExerciseMetric.WEIGHT,
        ExerciseMetric.LOAD,
        ExerciseMetric.EXECUTION_TIME,
        ExerciseMetric.REST_TIME
    )

    /**
     * Bound for subFilterId 6, always read-only.
     */
    private val cardioFields = listOf(
        ExerciseMetric.REPETITIONS,
        ExerciseMetric.DISTANCE,
        ExerciseMetric.EXECUTION_TIME,
        ExerciseMetric.REST_TIME
    )

    /**
     * Fills the header and binds the metric fields; callers must fill editSerie first, because
     * each FieldView is given that instance as it is bound.
     */
    private fun showExerciseHeader(title: String, urlExercise: String?) {
        val imageView = requireView().findViewById<ImageView>(R.id.iv_exercise_detail)
        Glide.with(imageView)
            .load(urlExercise)
            .error(Glide.with(imageView).load(null as String?))
            .into(imageView)

        val sportActivityToolbar =
            requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
        // The toolbar back arrow takes the same path as the system back button, so the
        // unsaved-data prompt covers both.
        sportActivityToolbar.findViewById<View>(R.id.iv_back).setOnClickListener {
            onSerieCancelled()
        }

        requireView().findViewById<TextView>(R.id.tv_sport_activity_title).text = title

        val deleteView =
            requireView().findViewById<View>(R.id.edit_view_sport_activity)
                .findViewById<View>(R.id.btn_delete_serie)
        deleteView.visibility = View.GONE

        val tabLayout = requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
        // INVISIBLE hides the second tab but keeps its space in the tab strip, unlike GONE.
        tabLayout.getTabAt(1)?.view?.visibility = View.INVISIBLE

        val addButton = requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace)
        // Starts hidden; in create mode updateAddButtonVisibility, run at the end of
        // onViewCreated, slides it in when there is data.
        addButton.visibility = View.GONE

        val regionalConfig = sportLogViewModel.settingsRepository.getRegionalSettings()
        val timeZone = sportLogViewModel.settingsRepository.getTimeZone()

        val sportType = args.data.subFilterId

        // The strength and cardio sets are bound with isEditable false; the other two are editable
        // in create mode and, in edit mode, only when the center allows members to edit workouts.
        // Example: isEdition true with canMemberEditWorkout false binds basicFields read-only.
        if (sportType == 5 || sportType == 7) {
            addActivityFields(strengthFields, regionalConfig, timeZone, false)
        } else if (sportType == 6) {
            addActivityFields(cardioFields, regionalConfig, timeZone, false)
        } else if (sportType == 13) {
            addActivityFields(
                sportFields, regionalConfig, timeZone,
                if (args.data.isEdition) {
                    sportLogViewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout
                } else true
            )
        } else {
            addActivityFields(
                basicFields, regionalConfig, timeZone,
                if (args.data.isEdition) {
                    sportLogViewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout
                } else true
            )
        }
    }

    /**
     * The same add-or-replace layout serves both create and edit mode.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.fragment_add_or_replace_sport_activity,
            container,
            false
        )
    }

    /**
     * Animates only on a change of state: the visibility checks keep repeated calls from replaying
     * the slide, so two edits in a row with data leave the already visible button untouched.
     */
    private fun updateAddButtonVisibility() {
        if (hasEnteredData()) {
            if (requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace).visibility == View.GONE) {
                with(requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace)) {
                    val slideUpAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up)
                    this.startAnimation(slideUpAnimation)
                    this.visibility = View.VISIBLE
                }
            }
        } else {
            if (requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace).visibility == View.VISIBLE) {
                with(requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace)) {
                    val slideDownAnimation =
                        AnimationUtils.loadAnimation(context, R.anim.anim_bottom_down)
                    this.startAnimation(slideDownAnimation)
                    this.visibility = View.GONE
                }
            }
        }
    }

    /**
     * True when any of date, distance or duration is set. editSerie starts with the creation time
     * as datePerformed, so for a new log this holds from the start unless that date is later
     * replaced by an empty value.
     */
    private fun hasEnteredData(): Boolean {
        return editSerie.datePerformed.isNotEmpty() || editSerie.distance != 0 || editSerie.duration != 0
    }

    /**
     * Creates one FieldView per metric, in list order, all sharing editSerie and this fragment as
     * listener, and binds each into the edit_view_sport_activity container.
     */
    private fun addActivityFields(
        list: List<ExerciseMetric>,
        regionalConfig: RegionalConfigurationDataSettings,
        timeZone: TimeZoneData,
        isEditable: Boolean,
    ) {
        list.forEach {
            FieldView(
                editSerie,
                isEditable,
                regionalConfig,
                timeZone,
                it,
                this,
                childFragmentManager
            ).bindView(
                requireContext(),
                requireView().findViewById<View>(R.id.edit_view_sport_activity)
            )
        }
    }

    /**
     * In edit mode every field change is saved at once along with the current observation text; in
     * create mode nothing is saved until the add button is pressed, so only the button's
     * visibility is refreshed.
     */
    override fun onSerieEdited(editSerie: EditSerie) {
        if (args.data.isEdition) {
            with(requireView().findViewById<TextInputEditText>(R.id.et_edit_serie_observer)) {
                saveObservation(editSerie, text.toString())
            }
        } else {
            updateAddButtonVisibility()
        }
    }

    /**
     * Only reports a blocked edit: in edit mode with canMemberEditWorkout false it shows an info
     * dialog, and otherwise closing a field does nothing here.
     */
    override fun onSerieClosed() {
        if (args.data.isEdition) {
            val canMemberEditWorkout =
                sportLogViewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout
            if (canMemberEditWorkout.not()) {
                val notEditableData = DialogData(
                    getString(R.string.txt_not_edit_exercise),
                    true,
                    getString(R.string.txt_ok)
                )
                InfoDialogFragment().apply { dialogData = notEditableData }
                    .show(childFragmentManager, "NOT_EDITABLE_PRESSED_DIALOG")
            }
        }
    }

    /**
     * The one mutable record that every FieldView reads and writes. Its default date is the moment
     * the fragment was constructed, formatted in UTC with a literal Z suffix; being a property, it
     * is set up before onViewCreated runs even though it is declared below the methods.
     */
    private val editSerie = EditSerie(
        id = 0,
        idDetail = 0L,
        datePerformed = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            Locale.getDefault()
        ).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())
    )

    /**
     * Order matters: the date is taken from the args first, then from the exercise in edit mode,
     * and only then does showExerciseHeader bind the fields, so the FieldViews see the final
     * values.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered before anything else so every system back press reaches backPressCallback.
        requireActivity().onBackPressedDispatcher.addCallback(backPressCallback)
        // A timeInMillis of 0 or less keeps the creation timestamp.
        if (args.data.timeInMillis > 0) {
            editSerie.datePerformed = DateFormatter.formatMillis(args.data.timeInMillis)
        }
        if (args.data.subFilterId == 13) {
            requireView().findViewById<View>(R.id.edit_view_sport_activity)
                .findViewById<TextView>(R.id.tv_series_name).text = getString(R.string.txt_sport)
        } else {
            // The series label and the machine card depend only on subFilterId and the exercise's
            // platform.
            if (args.data.subFilterId in 5..7) {
                requireView().findViewById<View>(R.id.edit_view_sport_activity)
                    .findViewById<TextView>(R.id.tv_series_name).text =
                    getString(R.string.txt_machine)
                val machineType = args.data.exercise?.platform
                // Only the listed platform values show the machine card, each with its own
                // drawable; any other value, or a null platform, hides the card. For example, 14
                // shows the card with its drawable, while 12 hides it.
                if (machineType != null && machineType in listOf(11, 17, 28, 14, 16, 15, 18)) {
                    requireView().findViewById<ConstraintLayout>(R.id.item_machine_info).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_machine_name).text =
                        args.data.exercise?.roomMachineInfo?.firstOrNull()?.machineName
                    requireView().findViewById<ShapeableImageView>(R.id.iv_machine_icon)
                        .setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                when (machineType) {
                                    11 -> R.drawable.bodytone
                                    17 -> R.drawable.bh
                                    28 -> R.drawable.fittrack
                                    14 -> R.drawable.lifefitness
                                    16 -> R.drawable.matrix
                                    15 -> R.drawable.mywellness
                                    18 -> R.drawable.preva
                                    else -> R.drawable.circle_gray
                                }
                            )
                        )
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.item_machine_info).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<View>(R.id.edit_view_sport_activity)
                    .findViewById<TextView>(R.id.tv_series_name).text =
                    getString(R.string.txt_activity)
            }
        }

        if (args.data.isEdition) {
            args.data.exercise?.let {
                // A null dateCompleted keeps the date set above.
                editSerie.datePerformed = it.dateCompleted ?: editSerie.datePerformed
                editSerie.distance = it.distance
                editSerie.duration = it.timeDuration
                editSerie.load = it.weight
                editSerie.rest = it.timeRestSeconds
                editSerie.weight = it.weightKg
                editSerie.numberRepetition = it.numberRepetition ?: ""
                editSerie.numberSeries = it.numberSerie
                // The alternative image is used when present, otherwise urlExercise.
                showExerciseHeader(it.exercise, it.urlExerciseImageAlternative ?: it.urlExercise)
            }
        } else if (args.data.subFilterId == 13) {
            args.data.sport?.let {
                showExerciseHeader(it.name, it.image.url)
            }
            requireView().findViewById<Button>(R.id.btn_add_or_replace).text =
                getString(R.string.btn_txt_register_sport)
        } else {
            // Prefills duration from the activity, so a non-zero durationSeconds alone makes
            // hasEnteredData true.
            editSerie.duration = args.data.activity?.durationSeconds ?: 0
            args.data.activity?.let {
                showExerciseHeader(
                    it.name,
                    it.photo
                )
            }
            requireView().findViewById<Button>(R.id.btn_add_or_replace).text =
                getString(R.string.txt_log_activity)
        }

        if (args.data.isEdition) {
            requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
                .setTitle(getString(R.string.txt_details))
        } else {
            requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
                .setTitle(getString(R.string.txt_log_activity))
        }
        // The button does nothing in edit mode, where saves go through onSerieEdited and the
        // observation watcher. In create mode it shows the loading overlay and passes the shared
        // editSerie and the typed observation to the view model; the answer arrives through the
        // observers below.
        requireView().findViewById<Button>(R.id.btn_add_or_replace).setOnClickListener {
            if (args.data.isEdition.not()) {
                requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                    View.VISIBLE
                if (args.data.subFilterId == 13) {
                    args.data.sport?.let {
                        sportLogViewModel.registerSport(
                            sport = it,
                            serie = editSerie,
                            observation = requireView().findViewById<TextInputEditText>(R.id.et_edit_serie_observer).text.toString()
                        )
                    }
                } else {
                    args.data.activity?.let {
                        sportLogViewModel.registerActivity(
                            activity = it,
                            serie = editSerie,
                            observation = requireView().findViewById<TextInputEditText>(R.id.et_edit_serie_observer).text.toString()
                        )
                    }
                }
            }
        }

        // sportRegistered drives finish-or-retry, a false on activityRegistered only shows a
        // toast, and exerciseObservation fills the observation field.
        sportLogViewModel.sportRegistered.observe(viewLifecycleOwner, saveResultObserver)
        sportLogViewModel.activityRegistered.observe(viewLifecycleOwner, errorToastObserver)
        sportLogViewModel.exerciseObservation.observe(viewLifecycleOwner, observationObserver)

        // In edit mode the stored observation is requested and later arrives through
        // observationObserver; in create mode the add button gets its first visibility check.
        if (args.data.isEdition) {
            args.data.exercise?.let { exercise ->
                sportLogViewModel.getWorkoutObservers(exercise)
            }
        } else {
            updateAddButtonVisibility()
        }
    }

    /**
     * Chooses the update by subFilterId: 5 to 7 call updateForgeinExercise, 13 calls updateSport,
     * and anything else calls updateActivity. Nothing is saved when args.data.exercise is null. It
     * is also called from the debounce Timer thread.
     */
    private fun saveObservation(serie: EditSerie, observation: String) {
        when (args.data.subFilterId) {
            in 5..7 ->
                args.data.exercise?.let { sportLogViewModel.updateForgeinExercise(it, observation, serie) }

            13 -> args.data.exercise?.let { sportLogViewModel.updateSport(it, observation, serie) }
            else -> args.data.exercise?.let { sportLogViewModel.updateActivity(it, observation, serie) }
        }
    }

    /**
     * Bound to sportRegistered. True finishes the whole host activity; false removes the loading
     * overlay and shows a retry dialog.
     */
    private val saveResultObserver = Observer<Boolean> { result ->
        if (result) {
            activity?.finish()
        } else {
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                View.GONE
            ResultDialog.newInstance(
                ResultData(
                    title = getString(R.string.txt_ops),
                    subtitle = getString(R.string.txt_something_didnt_go_well),
                    text1 = getString(R.string.msg_impossible_to_perform_the_action),
                    text2 = getString(R.string.txt_password_update_error_message_2),
                    textButton1 = getString(R.string.btn_txt_try_again),
                    type = TypeResultScreen.DOUBLE_TEXT,
                    level = LevelResultScreen.ERROR
                ),
            ).show(childFragmentManager, "TRY_AGAIN_DIALOG")
        }
    }

    // While true, a back press first asks whether to leave without saving
    private val leaveConfirmed = AtomicBoolean(true)

    /**
     * Enabled from creation. Trace: onSerieCancelled sets leaveConfirmed to false and calls
     * onBackPressed, which comes back here; the else branch then disables this callback, so the
     * second onBackPressed goes to the next handler or the activity default.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (leaveConfirmed.get()) {
                onSerieCancelled()
            } else {
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
    }

    /**
     * Leaves at once in edit mode, or when there is no field data and no observation text;
     * otherwise it shows a warning whose first button leaves the same way.
     */
    override fun onSerieCancelled() {
        if (args.data.isEdition ||
            (
                !hasEnteredData() &&
                    requireView()
                        .findViewById<TextInputEditText>(R.id.et_edit_serie_observer)
                        .text
                        .toString()
                        .isEmpty()
                )
        ) {
            // Must be cleared before onBackPressed, or backPressCallback would send the press back
            // into this method again and again.
            leaveConfirmed.set(false)
            activity?.onBackPressed()
        } else {
            val leaveData = ResultData(
                title = getString(R.string.txt_warning),
                subtitle = getString(R.string.txt_going_to_leave_without_saving),
                text1 = getString(R.string.txt_are_you_sure_leave),
                textButton1 = getString(R.string.txt_yes_leave),
                textButton2 = getString(R.string.txt_no_leave_and_editing),
                type = TypeResultScreen.DOUBLE_BUTTON_TEXT,
                level = LevelResultScreen.WARNING,
                listener1 = object : ResultDialog.ConfirmListener {
                    override fun onConfirm() {
                        leaveConfirmed.set(false)
                        activity?.onBackPressed()
                    }
                }
            )
            ResultDialog.newInstance(leaveData).show(childFragmentManager, "LEAVE_WITHOUT_SAVING_DIALOG")
        }
    }

    override fun onDestroyView() {
        sportLogViewModel.sportRegistered.removeObserver(saveResultObserver)
        sportLogViewModel.activityRegistered.removeObserver(errorToastObserver)
        sportLogViewModel.exerciseObservation.removeObserver(observationObserver)
        super.onDestroyView()
    }

    // Sets the loaded observation without triggering the save debounce
    private val observationObserver = object : Observer<String?> {
        // Detaching the watcher around setText keeps the loaded text from counting as a user edit
        // and being saved straight back. This is the only place the watcher is attached, so
        // observation autosave starts only after the first loaded value.
        override fun onChanged(observation: String?) {
            requireView().findViewById<TextInputEditText>(R.id.et_edit_serie_observer).apply {
                removeTextChangedListener(observationWatcher)
                setText(observation)
                addTextChangedListener(observationWatcher)
            }
        }
    }

    /**
     * Bound to activityRegistered; a true result is ignored here.
     */
    private val errorToastObserver = Observer<Boolean> { result ->
        if (!result) {
            Toast.makeText(requireContext(), R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
        }
    }

    // Saves the observation 1.5 s after the user stops typing
    private val observationWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Each change restarts a 1500 ms countdown; when it runs out, the keyboard is hidden and
        // the whole text is saved with editSerie. Example: three letters typed 0.5 s apart lead to
        // a single save 1.5 s after the last one.
        override fun afterTextChanged(edit: Editable?) {
            debounceTimer?.cancel()
            debounceTimer = Timer().also {
                // The TimerTask runs on the Timer's own background thread, not on the main thread.
                it.schedule(object : TimerTask() {
                    override fun run() {
                        // view is null once the fragment's view is destroyed; that skips only the
                        // keyboard step, and the save still runs.
                        view?.let { view ->
                            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                        saveObservation(editSerie, edit?.toString() ?: "")
                    }
                }, 1500)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Drops any pending save as soon as the text starts changing; afterTextChanged then
            // schedules the new one.
            debounceTimer?.cancel()
        }
    }
}
