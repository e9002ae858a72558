/*
 * Handles a pick in the session list: the chosen index selects a session whose warm-up, main and
 * calm-down exercises are joined into one list and sent, with the workout images and a numbered
 * session label, to the exercise list screen. Resetting the selection goes back as if the back
 * button were pressed.
 */
package app.obsalin.navigation

import app.calendar.contract.ValueListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import com.zalnerix.common.entities.uimodel.training.ObsaLinWorkoutInfo
import com.zalnerix.training.obsalin.fragment.ObsaLinSessionListFragment

class SessionListCallbacks(
        private val workoutSession: WorkoutSession,
        private val fragmentOwner: ObsaLinSessionListFragment
    ) : ValueListener {
        override fun onValueChanged(index: Int) {
            // index must lie within sessions.
            val session = workoutSession.sessions[index]
            fragmentOwner.navController.apply {
                val direction = ActionToObsaLinListExercise(
                    workoutInfo = ObsaLinWorkoutInfo(
                        id = fragmentOwner.navArgs.idWorkoutHeader,
                        title = "",
                        session = fragmentOwner.getString(R.string.txt_sessions_enumerator, session.numberSession),
                        urlImage = workoutSession.imageGoalBackground,
                        urlImageBackground = workoutSession.urlImageGoalBackground,
                        listExercise = ArrayList<Exercise>().apply {
                            // Order is kept as warm-up, then main, then calm-down, and the list
                            // screen receives the exercises that way.
                            addAll(session.warmUpPart)
                            addAll(session.mainPart)
                            addAll(session.calmDownPart)
                        }
                    )
                )
                // Navigate only when the current destination offers this action
                currentDestination?.getAction(R.id.action_to_self_training_list_exercise)?.let {
                    navigate(direction)
                }
            }
        }

        /**
         * Nothing happens when the fragment is no longer attached to an activity.
         */
        override fun onValueReset() {
            fragmentOwner.activity?.onBackPressed()
        }
    }
