/*
 * Shows the history of past sessions for one exercise, which arrives through the navigation
 * arguments. Once the view exists, it launches HistoricalSessionsCoroutine in the view model's
 * scope with the exercise's workout-header and exercise ids. It then reacts to each value of
 * historicalSessions through one observer kept as a field. A non-empty list fills the RecyclerView
 * with a SessionHistoryAdapter, an empty list swaps in the no-data panel with the exercise name,
 * and null shows a generic error toast.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.addreplace.adapter.SessionHistoryAdapter
import app.training.addreplace.navigation.HistoricalSessionsFragmentArgs
import app.training.addreplace.navigation.WorkoutDetailsNavigator
import app.training.addreplace.HistoricalSessionsCoroutine
import app.training.addreplace.HistoricalSessionsViewModel
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import com.zalnerix.common.ui.ToolbarComponent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class HistoricalSessionsFragment : Fragment() {
    private lateinit var navController: NavController
    private val viewModel by viewModel<HistoricalSessionsViewModel>()
    /**
     * A new adapter is built for every non-empty value; it stays null until then, and also when
     * the fragment has no context at that moment.
     */
    private var adapter: SessionHistoryAdapter? = null
    /**
     * The exercise argument supplies both ids for the request and the name shown when there is no
     * history.
     */
    val navArgs by navArgs<HistoricalSessionsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        R.layout.fragment_historical_sessions,
        container,
        false
    )

    /**
     * Detaches the observer instance, which lives as long as the fragment, before the view goes
     * away; the next onViewCreated registers the same instance with the new view's lifecycle.
     */
    override fun onDestroyView() {
        viewModel.historicalSessions.removeObserver(sessionsObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        // The toolbar's back icon goes through the activity's back handling, not through
        // navController.
        view.findViewById<ToolbarComponent>(R.id.toolbar_component).apply {
            findViewById<View>(R.id.iv_back).setOnClickListener { activity?.onBackPressed() }
            setTitle(getString(R.string.txt_historical))
        }
        // Bound to viewLifecycleOwner, so onChanged only runs while the view exists, which is what
        // lets it call requireView.
        viewModel.historicalSessions.observe(viewLifecycleOwner, sessionsObserver)
        // The coroutine runs in viewModelScope, so its lifetime follows the view model rather than
        // this view.
        viewModel.viewModelScope.launch(block = HistoricalSessionsCoroutine(
            viewModel,
            navArgs.exercise.idWorkoutHeader,
            navArgs.exercise.idExercise
        ))
    }

    private val sessionsObserver: Observer<HistoricalSessionsList?> =
        object : Observer<HistoricalSessionsList?> {
            override fun onChanged(sessions: HistoricalSessionsList?) {
                // Null is the error case, while an empty list is a valid answer meaning there is
                // no history.
                if (sessions != null) {
                    if (sessions.isNotEmpty()) {
                        // The loading frame is hidden only for non-null values; after a null the
                        // loading frame stays visible behind the toast.
                        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycler_session_history)
                            .setHasFixedSize(true)
                        // Besides the list, the adapter gets regional and time-zone settings from
                        // the settings repository, and a WorkoutDetailsNavigator built over the
                        // same list as its item listener.
                        adapter = context?.let { ctx ->
                            SessionHistoryAdapter(
                                context = ctx,
                                sessionHistoryList = sessions,
                                regionalConfig = viewModel.settingsRepository.getRegionalSettings(),
                                exercise = navArgs.exercise,
                                listener = WorkoutDetailsNavigator(this@HistoricalSessionsFragment, sessions),
                                timeZoneData = viewModel.settingsRepository.getTimeZone(),
                            )
                        }
                        requireView().findViewById<RecyclerView>(R.id.recycler_session_history).adapter =
                            adapter
                    } else {
                        // Hides both the loading frame and the list, so only the no-data panel,
                        // labelled with the exercise name, remains.
                        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                            View.GONE
                        requireView().findViewById<RecyclerView>(R.id.recycler_session_history).visibility =
                            View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.panel_without_data).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_exercise_name).text =
                            navArgs.exercise.exercise
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.txt_generic_error_message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
}
