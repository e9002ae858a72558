/*
 * Forwards a click to listener.onExerciseSelected with the exercise captured at construction;
 * ExerciseViewHolder attaches one to its show-details card.
 */
package app.exercise.workout

import android.view.View
import app.calendar.contract.ExerciseListener
import com.zalnerix.common.entities.api.training.Exercise

class ExerciseDetailClickListener(
    private val listener: ExerciseListener,
    private val exercise: Exercise
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        listener.onExerciseSelected(exercise)
    }
    
}
