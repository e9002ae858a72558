/*
 * Lets the user pick exercises, activities or sports either to add to a workout day or to replace
 * one exercise, depending on navArgs.action. On view creation it fills in the shared
 * ElementsToAddOrReplace filter state and asks the view model to search. Each elementsLiveData
 * emission reaches elementsObserver, which attaches either the flat exercise adapter or the
 * sectioned adapter, updates the confirm button and reveals the list. The confirm button shows a
 * loading frame and starts the replace or add call in viewModelScope, and replaceResultLiveData
 * drives finishObserver. ActivityFilterListener callbacks from the adapters change the shared
 * filter state and search again, or open detail screens.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ErrorDialogHelper
import app.addreplace.adapter.AddOrReplaceAdapter
import app.addreplace.adapter.AddReplaceSectionsAdapter
import app.training.addreplace.navigation.ActionToAddOrReplaceActivityDetail
import app.training.addreplace.navigation.ActionToAddOrReplaceExerciseDetail
import app.training.addreplace.navigation.ActionToAddOrReplaceSportDetail
import app.training.addreplace.navigation.AddOrReplaceExerciseFragmentArgs
import app.training.addreplace.AddOrReplaceExerciseViewModel
import app.training.addreplace.replaceExercise
import app.calendar.contract.ActivityFilterListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import kotlinx.android.synthetic.main.fragment_add_or_replace_exercise.view.*
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddOrReplaceExerciseFragment : Fragment(), ActivityFilterListener {

    private val navArgs: AddOrReplaceExerciseFragmentArgs by navArgs()
    /**
     * Created once per fragment instance and handed to the view model through parametersOf; the
     * fragment writes filterExerciseControl and the selection lists directly, so it keeps the last
     * filter when only the view is recreated.
     */
    private val elementsToAddOrReplace = ElementsToAddOrReplace()
    /**
     * Resolved lazily by Koin, so the parametersOf lambda reads elementsToAddOrReplace only on
     * first access, after that field is initialised.
     */
    private val viewModel by viewModel<AddOrReplaceExerciseViewModel> {
        parametersOf(elementsToAddOrReplace)
    }

    /**
     * Assigned in onViewCreated; the selection callbacks read it, so they must not run before the
     * view exists.
     */
    lateinit var navController: NavController

    /**
     * At most one of these two cached adapters is attached to the RecyclerView at a time; the
     * observer drops a cached one whenever the RecyclerView holds the other type.
     */
    private var exerciseAdapter: AddOrReplaceAdapter? = null
    private var sectionsAdapter: AddReplaceSectionsAdapter? = null

    /**
     * A null emission means the lookup failed; both outcomes end by refreshing the button state
     * and showing the list.
     */
    private val elementsObserver = Observer<ElementsToAddOrReplace?> { elements ->

        if (elements != null) {
            // Exercise filter types (5, 6, 7), or activities with a single sub-filter selected
            if (elements.filterExerciseControl.filterType == 5 ||
                elements.filterExerciseControl.filterType == 6 ||
                elements.filterExerciseControl.filterType == 7 ||
                (elements.filterExerciseControl.filterType == 0 &&
                    elements.filterExerciseControl.subFilterId != -1)
            ) {
                // For example, moving from the mixed activity list to filter 6 finds a sections
                // adapter attached, so a fresh exercise adapter is built for the new elements.
                if (requireView().recycler_add_replace_exercise.adapter !is AddOrReplaceAdapter) {
                    exerciseAdapter = null
                }
                exerciseAdapter?.let {
                    // Reuses the attached adapter: it tells the header whether the source is
                    // empty, dismisses it, then redraws every row.
                    it.headerHolder?.onToggle(it.getSourceCount() == 0)
                    it.headerHolder?.onDismiss()
                    it.notifyDataSetChanged()
                } ?: run {
                    // Passing this as the listener routes the adapter's selection and filter
                    // events back into the overrides below.
                    exerciseAdapter = AddOrReplaceAdapter(
                        navArgs.action,
                        elements,
                        childFragmentManager,
                        this
                    )
                    requireView().recycler_add_replace_exercise.adapter = exerciseAdapter
                }
            } else {
                if (requireView().recycler_add_replace_exercise.adapter !is AddReplaceSectionsAdapter) {
                    sectionsAdapter = null
                }
                sectionsAdapter?.let {
                    it.headerHolder?.onToggle(it.hasNoItems())
                    it.headerHolder?.onDismiss()
                    it.notifyDataSetChanged()
                } ?: run {
                    sectionsAdapter = AddReplaceSectionsAdapter(
                        navArgs.action,
                        elements,
                        childFragmentManager,
                        this
                    )
                    requireView().recycler_add_replace_exercise.adapter = sectionsAdapter
                }
            }
        } else {
            // Only a toast is shown here; the steps after this branch still run, so the button
            // state is recomputed and the loading frame is hidden.
            Toast.makeText(
                requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_LONG
            ).show()
        }
        onFilterDismissed()
        showContent()

    }

    /**
     * Hides the button and list and shows the loading frame before any work starts; showContent,
     * called from the observers, restores them.
     */
    private val addOrReplaceClickListener = View.OnClickListener {
        requireView().layout_button_add_or_replace.startAnimation(
            AnimationUtils.loadAnimation(
                requireView().layout_button_add_or_replace.context,
                R.anim.anim_bottom_down
            )
        )
        requireView().layout_button_add_or_replace.visibility = View.GONE
        requireView().recycler_add_replace_exercise.visibility = View.GONE
        requireView().frame_loading.visibility = View.VISIBLE

        // Action 1 replaces an exercise, any other adds the selected elements
        if (navArgs.action == 1) {
            val exercise = navArgs.basicData.exercise
            // With no exercise in basicData, or if replaceExercise throws, null is posted so
            // finishObserver shows the generic error and restores the list; viewModelScope runs on
            // the main dispatcher, so setting value directly is allowed.
            exercise?.let {
                viewModel.viewModelScope.launch {
                    try {
                        viewModel.replaceExercise(it)
                    } catch (e: Exception) {
                        viewModel.replaceResultLiveData.value = null
                    }
                }
            } ?: run {
                viewModel.replaceResultLiveData.value = null
            }
        } else {
            // The basicData values are read up front; note addElements takes week before day.
            val idWorkoutHeader = navArgs.basicData.idWorkoutHeader
            val numberDay = navArgs.basicData.numberDay
            val numberWeek = navArgs.basicData.numberWeek
            viewModel.viewModelScope.launch {
                viewModel.addElements(idWorkoutHeader, numberWeek, numberDay)
            }
        }
    }

    /**
     * True finishes the host activity; false shows the error dialog; null, or true with no host
     * activity attached, falls through to the generic toast.
     */
    private val finishObserver = Observer<Boolean?> { ok ->
        if (ok != null) {
            if (ok) {
                activity?.let {
                    it.finish()
                    return@Observer
                }
            } else {
                showContent()
                ErrorDialogHelper.show(childFragmentManager, requireContext())
                return@Observer
            }
        }
        showContent()
        Toast.makeText(requireContext(), R.string.txt_generic_error_message, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Idempotent: each view animates only when it is not already visible, so repeated calls from
     * every emission do not replay the animations.
     */
    private fun showContent() {
        requireView().frame_loading.visibility = View.GONE
        if (requireView().recycler_add_replace_exercise.visibility != View.VISIBLE) {
            requireView().recycler_add_replace_exercise.startAnimation(
                AnimationUtils.loadAnimation(
                    requireView().recycler_add_replace_exercise.context,
                    R.anim.anim_fade_in
                )
            )
            requireView().recycler_add_replace_exercise.visibility = View.VISIBLE
        }
        if (requireView().layout_button_add_or_replace.visibility != View.VISIBLE) {
            requireView().layout_button_add_or_replace.startAnimation(
                AnimationUtils.loadAnimation(
                    requireView().layout_button_add_or_replace.context,
                    R.anim.anim_bottom_up
                )
            )
            requireView().layout_button_add_or_replace.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_or_replace_exercise, container, false)
    }

    /**
     * Removing these observer fields lets the same instances be registered again with a new
     * viewLifecycleOwner if the view is recreated; LiveData rejects one observer bound to two
     * different owners.
     */
    override fun onDestroyView() {
        viewModel.elementsLiveData.removeObserver(elementsObserver)
        viewModel.replaceResultLiveData.removeObserver(finishObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        // Observers are registered before the first search below is started.
        viewModel.elementsLiveData.observe(viewLifecycleOwner, elementsObserver)
        viewModel.replaceResultLiveData.observe(viewLifecycleOwner, finishObserver)
        view.recycler_add_replace_exercise.setHasFixedSize(true)
        view.recycler_add_replace_exercise.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        view.btn_add_or_replace.setOnClickListener(addOrReplaceClickListener)
        // Action 0 adds elements
        if (navArgs.action == 0) {
            view.btn_add_or_replace.text = getString(R.string.btn_txt_add_selected)
            // In add mode the search uses whatever filter the shared state already holds, which on
            // recreation is the user's last choice.
            if (elementsToAddOrReplace.filterExerciseControl.filterType == 0) {//ACTIVITY AND SPORTS
                viewModel.findActivitiesAndSports(
                    elementsToAddOrReplace.filterExerciseControl.subFilterId,
                    elementsToAddOrReplace.filterExerciseControl.filterText
                )
            } else {
                viewModel.findExercise(
                    elementsToAddOrReplace.filterExerciseControl.filterType,
                    elementsToAddOrReplace.filterExerciseControl.subFilterId,
                    elementsToAddOrReplace.filterExerciseControl.filterText
                )
            }
        } else {
            val exercise = navArgs.basicData.exercise
            // A missing exercise defaults to type 0, which falls into the activity and sport
            // branch with sub-filter 0.
            val idExerciseType = exercise?.idTypeWorkout ?: 0
            view.btn_add_or_replace.text = getString(R.string.btn_txt_replace)
            // Types outside 5..7 are activities or sports
            if (idExerciseType < 5 ||
                idExerciseType > 7
            ) {
                // Example: idTypeWorkout 13 gives filterType 0, subFilterId 13 and the sport
                // label; idTypeWorkout 2 gives subFilterId 0 and the classes label, and in both
                // cases findActivitiesAndSports receives the raw type, not subFilterId.
                elementsToAddOrReplace.filterExerciseControl.filterType = 0
                // 13 is the sport sub-filter
                if (idExerciseType == 13) {
                    elementsToAddOrReplace.filterExerciseControl.txtSubFilter =
                        getString(R.string.txt_filter_sport)
                    elementsToAddOrReplace.filterExerciseControl.subFilterId = 13
                } else {
                    elementsToAddOrReplace.filterExerciseControl.subFilterId = 0
                    elementsToAddOrReplace.filterExerciseControl.txtSubFilter =
                        getString(R.string.txt_sport_center_classes)
                }
                viewModel.findActivitiesAndSports(
                    idExerciseType,
                    elementsToAddOrReplace.filterExerciseControl.filterText
                )
            } else {
                // Example: idTypeWorkout 6 sets filterType 6 and keeps the existing subFilterId
                // and filterText for the search.
                elementsToAddOrReplace.filterExerciseControl.filterType = idExerciseType
                viewModel.findExercise(
                    elementsToAddOrReplace.filterExerciseControl.filterType,
                    elementsToAddOrReplace.filterExerciseControl.subFilterId,
                    elementsToAddOrReplace.filterExerciseControl.filterText
                )
            }
        }
    }

    /**
     * Navigates only when the current destination defines this action, since
     * NavController.navigate throws if the action is not found there, as after a double tap;
     * action and basicData are carried to the detail screen.
     */
    override fun onSportSelected(sport: Sport) {
        val action = navArgs.action
        val basicData = navArgs.basicData
        val actionToAddOrReplaceSportDetail =
            ActionToAddOrReplaceSportDetail(action, basicData, sport)
        val navDestination = navController.currentDestination
        if (navDestination != null
            && navDestination.getAction(R.id.action_to_add_or_replace_sport_detail) != null
        ) {
            navController.navigate(actionToAddOrReplaceSportDetail)
        }
    }

    /**
     * Same guard as for sports, carrying the chosen activity to its detail screen.
     */
    override fun onActivitySelected(activity: Activity) {
        val action = navArgs.action
        val basicData = navArgs.basicData
        val actionToAddOrReplaceActivityDetail =
            ActionToAddOrReplaceActivityDetail(action, basicData, activity)
        val navDestination = navController.currentDestination
        if (navDestination != null
            && navDestination.getAction(R.id.action_to_add_or_replace_activity_detail) != null
        ) {
            navController.navigate(actionToAddOrReplaceActivityDetail)
        }
    }

    /**
     * Same guard, carrying the chosen objective-filter exercise to the exercise detail screen.
     */
    override fun onObjectiveFilterSelected(exercise: ExercisesObjectiveFilterItem) {
        val action = navArgs.action
        val basicData = navArgs.basicData
        val actionToAddOrReplaceExerciseDetail =
            ActionToAddOrReplaceExerciseDetail(action, basicData, exercise)
        val navDestination = navController.currentDestination
        if (navDestination != null
            && navDestination.getAction(R.id.action_to_add_or_replace_exercise_detail) != null
        ) {
            navController.navigate(actionToAddOrReplaceExerciseDetail)
        }
    }

    /**
     * Clearing the filter leaves the screen through the host activity's back handling.
     */
    override fun onFilterCleared() {
        activity?.onBackPressed()
    }

    /**
     * Switching filters clears the selections that belong to the new filter group; subFilterId and
     * filterText only go to the view model and are not written into filterExerciseControl here.
     * Types other than 0, 5, 6, 7 and 13 are ignored.
     */
    override fun onFilterChanged(filterType: Int, subFilterId: Int, filterText: String) {
        if (filterType == 5 || filterType == 7 ||
            filterType == 6
        ) {
            // Filter types 5, 6 and 7 are stored as given, and only the exercise selection is
            // cleared.
            elementsToAddOrReplace.filterExerciseControl.filterType = filterType
            elementsToAddOrReplace.elementsSelectedToAddOrReplace.exercisesSelected.clear()
            viewModel.findExercise(filterType, subFilterId, filterText)
        } else if (filterType == 0 ||
            filterType == 13
        ) {
            elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.clear()
            elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.clear()
            // Type 13 is stored as 0, so later checks treat sports as part of the activity group.
            elementsToAddOrReplace.filterExerciseControl.filterType = 0
            viewModel.findActivitiesAndSports(subFilterId, filterText)
        }
    }

    /**
     * Enables the button only when the selection that matches the current filter is non-empty.
     * Example: filterType 0, subFilterId 13, one activity and no sport selected gives a disabled
     * button.
     */
    override fun onFilterDismissed() {
        val filterControl = elementsToAddOrReplace.filterExerciseControl
        val elementsSelected = elementsToAddOrReplace.elementsSelectedToAddOrReplace
        requireView().btn_add_or_replace.isEnabled = when (filterControl.filterType) {
            5,
            7,
            6 -> {
                elementsSelected.exercisesSelected.isNotEmpty()
            }
            0,
            13 -> {
                // -1: activities and sports are listed together
                if (filterControl.subFilterId == -1) {
                    elementsSelected.activitiesSelected.isNotEmpty() ||
                            elementsSelected.sportsSelected.isNotEmpty()
                } else {
                    if (filterControl.subFilterId == 13) {
                        elementsSelected.sportsSelected.isNotEmpty()
                    } else {
                        elementsSelected.activitiesSelected.isNotEmpty()
                    }
                }
            }
            else -> false
        }
        // In replace mode every exercise row except position 0 is redrawn; with itemCount 1 the
        // range is empty.
        if (navArgs.action == 1) {
            exerciseAdapter?.let {
                val itemCount = it.itemCount
                it.notifyItemRangeChanged(1, itemCount - 1)
            }
        }
    }

    companion object {
        /**
         * Equal to the action value that onViewCreated treats as add mode.
         */
        const val DEFAULT_ACTION = 0
    }
}
