/*
 * Lists the member's training sessions under a summary and reloads them whenever the fragment
 * resumes or the user pulls to refresh. Both paths launch RequestTrainingDataCoroutine with the
 * view model, and the observer on sessionsResumeData handles the resulting values. That observer
 * rebuilds the SessionsAdapter, schedules a scroll runnable, may show a progress snackbar at most
 * once per calendar day, and fades the list in. onResume hides the list and shows the loading
 * frame first, and the observer undoes that. Taps on a session go through SessionClickListener,
 * which reads the view model's sessionsResume and navigates to the training list with that
 * session's details.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.calendar.contract.ValueListener
import app.addreplace.adapter.SessionsAdapter
import app.training.addreplace.navigation.RecyclerScrollRunnable
import app.training.addreplace.navigation.TrainingProgressSnackbar
import app.training.addreplace.RequestTrainingDataCoroutine
import app.training.addreplace.SessionsTrainingViewModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

class SessionsTrainingFragment : Fragment() {
    private lateinit var navController: NavController
    private val viewModel by viewModel<SessionsTrainingViewModel>()
    /**
     * Replaced by a new adapter on every non-null summary.
     */
    private var adapter: SessionsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        R.layout.fragment_sessions_training,
        container,
        false
    )

    /**
     * Detaches the fragment-held observer so the same instance can be registered with the next
     * view's lifecycle.
     */
    override fun onDestroyView() {
        viewModel.sessionsResumeData.removeObserver(resumeObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The list stays hidden behind the loading frame until resumeObserver receives data, so
        // every return to this screen shows a fresh load.
        requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).visibility =
            View.GONE
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        // Launched in GlobalScope, so the request is not cancelled when the fragment pauses or its
        // view is destroyed.
        GlobalScope.launch(block = RequestTrainingDataCoroutine(viewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()
        view.findViewById<RecyclerView>(R.id.recycler_training_sessions).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recycler_training_sessions).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewModel.sessionsResumeData.observe(viewLifecycleOwner, resumeObserver)
        // A pull runs the same request as onResume but leaves the list visible; the observer
        // clears the refresh spinner afterwards.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_session_list).setOnRefreshListener {
            GlobalScope.launch(block = RequestTrainingDataCoroutine(viewModel))
        }
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_session_list).setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.corporate_color)
        )
    }

    private val resumeObserver: Observer<SessionResume?> = object : Observer<SessionResume?> {
        override fun onChanged(sessionResume: SessionResume?) {
            // The loading frame and the refresh spinner are both cleared on every value, null
            // included, so neither stays on after a response.
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_session_list).isRefreshing =
                false
            if (sessionResume != null) {
                val memberWorkoutResume = sessionResume.memberWorkoutResume
                adapter = SessionsAdapter(
                    memberWorkoutResume,
                    sessionResume.memberWorkoutSessions,
                    sessionClickListener,
                    viewModel.settingsRepository.getRegionalSettings().date
                )
                requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).adapter =
                    adapter
                // The scroll runnable gets the same summary and runs 500 ms later, after the new
                // adapter is attached.
                Handler(Looper.getMainLooper()).postDelayed(
                    RecyclerScrollRunnable(this@SessionsTrainingFragment, sessionResume), 500L
                )
                //APARECE DE FORMA ALTERNA INDICANDO CUANTO PORCENTAJE LLEVA COMPLETADO
                try {
                    val preferences = viewModel.controlShowPercentPreferences
                    // The stored date uses the "yyyy-MM-dd" form; an empty or missing value counts
                    // as a different day.
                    val currentDate =
                        preferences.sharedPreferences.getString(preferences.currentDateKey, "") ?: ""
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    when {
                        currentDate.isEmpty() -> true
                        // Both sides are parsed from day-only strings, so the time of day drops
                        // out: a stored value of yesterday triggers the block, while an earlier
                        // run today does not. A stored value that fails to parse throws, and the
                        // catch below skips the snackbar.
                        simpleDateFormat.parse(currentDate)!!.time !=
                            simpleDateFormat.parse(simpleDateFormat.format(Calendar.getInstance().time))!!.time -> true
                        else -> false
                    }.also { isDateDifferent ->
                        if (isDateDifferent) {
                            // Today is saved before the percentage is computed, so the snackbar is
                            // attempted at most once per day, even when it ends up not shown.
                            preferences.sharedPreferences.edit().putString(
                                preferences.currentDateKey,
                                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).let {
                                    it.format(Calendar.getInstance().time)
                                }
                            ).apply()
                            (memberWorkoutResume.countValidatedSessions.toFloat() / memberWorkoutResume.countTotalSessions.toFloat() * 100).roundToInt()
                                .also { percent ->
                                    if (percent > 0) {
                                        // Example: 3 validated sessions out of 8 gives 37.5, which
                                        // rounds to 38 and is shown 300 ms later; 0 validated
                                        // gives 0 and no snackbar. With 0 total sessions, 0/0 is
                                        // NaN, roundToInt throws, and the catch ends the block
                                        // silently.
                                        Handler(Looper.getMainLooper()).postDelayed(
                                            TrainingProgressSnackbar(
                                                fragment = this@SessionsTrainingFragment,
                                                percent = percent
                                            ), 300L
                                        )
                                    }
                                }
                        }
                    }
                } catch (ex: Exception) {
                }
                // The list fades in only after a non-null update; on null it stays hidden and the
                // error toast appears instead.
                requireView().findViewById<RecyclerView>(R.id.recycler_training_sessions).let { view ->
                    view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.anim_fade_in))
                    view.visibility = View.VISIBLE
                }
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
     * Created once per fragment and handed to each new adapter.
     */
    private val sessionClickListener: ValueListener = SessionClickListener()

    private inner class SessionClickListener() : ValueListener {
        override fun onValueChanged(position: Int) {
            // Reads the view model's sessionsResume rather than the LiveData value. Position
            // indexes memberWorkoutSessions directly, and the lookup happens before the try, so an
            // out-of-range position is not reported to Crashlytics.
            val sessionsResume = viewModel.sessionsResume
            val memberWorkoutResume = sessionsResume.memberWorkoutResume
            val selectedSession = viewModel.sessionsResume.memberWorkoutSessions[position]
            try {
                val sessionName =
                    getString(R.string.txt_sessions_enumerator, selectedSession.numberSession)
                val workoutName = getString(R.string.txt_my_routine)
                val goal = memberWorkoutResume.goal
                val numberWeek = selectedSession.numberSessionWeek
                val numberDay = selectedSession.numberSessionDay
                val urlWorkout = memberWorkoutResume.urlImageGoal
                val destination = navController.currentDestination
                val action = destination?.getAction(R.id.navigate_to_training_list)
                // Navigates only when the current destination defines navigate_to_training_list,
                // so a tap that arrives after the screen has changed does nothing.
                if (action != null) {
                    navController.navigate(
                        R.id.navigate_to_training_list,
                        Bundle().apply {
                            // Title, week and day come from the tapped session, while the subtitle
                            // is always the my-routine string and the goal and image URL come from
                            // the workout summary.
                            putString("title", sessionName)
                            putString("subtitle", workoutName)
                            putString("objective", goal)
                            putString("urlWorkout", urlWorkout)
                            putInt("numberWeek", numberWeek)
                            putInt("numberDay", numberDay)
                        },
                        null
                    )
                }
            } catch (ex: Exception) {
                // Any failure while building the arguments or navigating is recorded, and the tap
                // is otherwise ignored.
                FirebaseCrashlytics.getInstance().recordException(ex)
            }
        }

        override fun onValueReset() {
            // A reset closes the whole host activity rather than popping only this fragment.
            activity?.finish()
        }
    }


}
