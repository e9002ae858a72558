/*
 * Shows a list of activities or sports for one sub-filter and registers the selected ones in the
 * calendar at the time passed in the navigation arguments. The fragment owns one
 * ElementsToAddOrReplace and hands it to AddOrReplaceExerciseViewModel through Koin parameters, so
 * both work on the same filter and selection state. onViewCreated sets up that state and the
 * observers, and onResume starts the search. elementsObserver builds or refreshes the adapter, and
 * the adapter calls back through ActivityFilterListener to open details, refilter, close or
 * re-enable the button. The register button sends the selection to
 * RegisterActivityInCalendarViewModel, and resultObserver either closes the host activity or shows
 * an error dialog.
 */
package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.workouts.adapter.AddOrReplaceAdapter
import app.calendar.state.ActionToRegisterLogsInCalendarDetailsAlt
import app.calendar.state.RegisterActivityLogsInCalendarFragmentArgs
import app.calendar.usecase.RegisterActivityInCalendarViewModel
import app.calendar.contract.ActivityFilterListener
import app.training.addreplace.AddOrReplaceExerciseViewModel
import app.util.ErrorDialogHelper
import com.proyecto.fitship.R
import com.zalnerix.common.utils.runLayoutAnimation
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterActivityLogsInCalendarFragment : Fragment(), ActivityFilterListener {

    private lateinit var navController: NavController

    /**
     * The view model receives this same instance through parametersOf, so it sees the filter
     * fields written in onViewCreated, and the register button and onFilterDismissed read the
     * current selections from it.
     */
    private val elementsToAddOrReplace = ElementsToAddOrReplace()
    private val activityViewModel: AddOrReplaceExerciseViewModel by viewModel { parametersOf(elementsToAddOrReplace) }

    private val registerViewModel: RegisterActivityInCalendarViewModel by viewModel()

    private val args: RegisterActivityLogsInCalendarFragmentArgs by navArgs()

    /**
     * Stays null until the first non-null list arrives, and onViewCreated resets it so that a
     * recreated view gets a new adapter bound to its new RecyclerView.
     */
    private var adapter: AddOrReplaceAdapter? = null

    /**
     * Hides the loading overlay in every case. The first non-null emission creates the adapter and
     * attaches it with a fade-in. Later emissions only toggle the header by whether any content is
     * present and then redraw every row. A null emission shows a generic error toast.
     */
    private val elementsObserver: Observer<ElementsToAddOrReplace?> = Observer { elements ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        if (elements != null) {
            adapter?.let {
                it.headerHolder?.onToggle(it.getContentCount() == 0)
                it.notifyDataSetChanged()
            } ?: run {
                adapter = AddOrReplaceAdapter(args.subFilterId, elements, this)
                requireView().findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar).apply {
                    adapter = this@RegisterActivityLogsInCalendarFragment.adapter
                    runLayoutAnimation(R.anim.anim_fade_in)
                }
            }
        } else Toast.makeText(
            requireContext(), R.string.txt_generic_error_message,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * True means the registration succeeded, so the host activity is closed. False leaves the user
     * on the screen with an error dialog shown through the child fragment manager.
     */
    private val resultObserver: Observer<Boolean> = Observer { result ->
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        if (result) activity?.finish()
        else {
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            ErrorDialogHelper.show(childFragmentManager, requireContext())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_register_sport_activity_in_calendar, container, false)

    override fun onDestroyView() {
        // The observers are held in fields, so the same instances that onViewCreated registered
        // can be removed here before the view goes away.
        activityViewModel.elementsLiveData.removeObserver(elementsObserver)
        registerViewModel.sportRegistered.removeObserver(resultObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the details screen, so the list is
        // reloaded for the current sub-filter with no text filter.
        activityViewModel.findActivitiesAndSports(args.subFilterId, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        adapter = null
        requireView().findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_sport_activity_in_calendar).setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        )

        // These fields are set before the observers are attached, so the view model's first search
        // sees the sub-filter. A value of 13 picks the txt_filter_sport label, and any other value
        // picks txt_sport_center_classes.
        elementsToAddOrReplace.filterExerciseControl.subFilterId = args.subFilterId
        elementsToAddOrReplace.filterExerciseControl.txtSubFilter =
            if (args.subFilterId == 13) {
                getString(R.string.txt_filter_sport)
            } else getString(R.string.txt_sport_center_classes)

        activityViewModel.elementsLiveData.observe(viewLifecycleOwner, elementsObserver)
        registerViewModel.sportRegistered.observe(viewLifecycleOwner, resultObserver)

        // The overlay stays visible until resultObserver hides it. Sub-filter 13 sends the
        // selected sports, and any other value sends the selected activities, each with
        // args.timeInMillis. toList passes a snapshot of the selection as it is at tap time.
        requireView().findViewById<Button>(R.id.btn_register_in_calendar).setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
            if (13 == args.subFilterId)
                registerViewModel.registerSport(
                    sports = elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.toList(),
                    timeInMillis = args.timeInMillis
                )
            else registerViewModel.registerActivity(
                activities = elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.toList(),
                timeInMillis = args.timeInMillis
            )

        }
    }

    override fun onActivitySelected(activity: Activity) {
        // Returns quietly when the current destination lacks this action, for example after a
        // quick second tap has already navigated, because navigating with an action the
        // destination does not own would fail.
        navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment) ?: return
        navController.navigate(
            ActionToRegisterLogsInCalendarDetailsAlt(
                RegisterInCalendarDetailsData(
                    subFilterId = args.subFilterId,
                    activity = activity,
                    timeInMillis = args.timeInMillis
                )
            )
        )
    }

    /**
     * Same guard and destination as onActivitySelected, but the details data carries the sport
     * instead of an activity.
     */
    override fun onSportSelected(sport: Sport) {
        navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment) ?: return
        navController.navigate(
            ActionToRegisterLogsInCalendarDetailsAlt(
                RegisterInCalendarDetailsData(
                    subFilterId = args.subFilterId,
                    sport = sport,
                    timeInMillis = args.timeInMillis
                )
            )
        )
    }

    /**
     * Clearing the filter ends the whole flow by closing the host activity.
     */
    override fun onFilterCleared() {
        activity?.finish()
    }

    /**
     * New results arrive through elementsLiveData, so elementsObserver refreshes the existing
     * adapter instead of building a new one.
     */
    override fun onFilterChanged(filterType: Int, subFilterId: Int, filterText: String) {
        // filterType is not used. Only subFilterId and the text reach the search.
        activityViewModel.findActivitiesAndSports(subFilterId, filterText)
    }

    /**
     * With sub-filter 13, the button is enabled when at least one sport is selected. For any other
     * sub-filter it is enabled only when the sub-filter is 0 and at least one activity is
     * selected. For example, sub-filter 5 with activities selected leaves the button disabled.
     */
    override fun onFilterDismissed() {
        requireView().findViewById<Button>(R.id.btn_register_in_calendar).isEnabled =
            if (elementsToAddOrReplace.filterExerciseControl.subFilterId == 13)
                elementsToAddOrReplace.elementsSelectedToAddOrReplace.sportsSelected.isNotEmpty()
            else elementsToAddOrReplace.filterExerciseControl.subFilterId == 0 && elementsToAddOrReplace.elementsSelectedToAddOrReplace.activitiesSelected.isNotEmpty()
        // Redraws every row from position 1 onward and leaves position 0, the header, untouched.
        // For example, an itemCount of 6 refreshes positions 1 to 5.
        adapter?.let { it.notifyItemRangeChanged(1, it.itemCount - 1) }
    }

    override fun onObjectiveFilterSelected(objective: ExercisesObjectiveFilterItem) {}
}
