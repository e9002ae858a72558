/*
 * Callbacks for picking an exercise, or cancelling or dismissing the choice.
 */
package app.calendar.contract

import com.zalnerix.common.entities.api.training.Exercise

interface ExerciseListener {
    fun onExerciseCancelled()
    fun onExerciseDismissed()
    fun onExerciseSelected(exercise: Exercise)
}
