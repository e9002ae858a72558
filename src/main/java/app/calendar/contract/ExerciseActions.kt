package app.calendar.contract

import com.zalnerix.common.entities.api.training.Exercise

/**
 * Extends ExerciseListener with per-exercise actions and an argument-free add.
 */
interface ExerciseActions : ExerciseListener {
    fun onExerciseValidated(exercise: Exercise)
    fun onReplaceExerciseClicked(exercise: Exercise)
    fun onCancelExerciseClicked(exercise: Exercise)
    fun onDeleteExerciseClicked(exercise: Exercise)
    fun onAddExerciseClicked()
}
