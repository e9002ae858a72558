package app.calendar.contract

import com.zalnerix.common.entities.api.training.Exercise

/**
 * Extends ExerciseListener with per-exercise actions and an argument-free clear.
 */
interface ExerciseActions : ExerciseListener {
    fun onExerciseValidated(removed: Exercise)
    fun onExerciseMoved(moved: Exercise)
    fun onExerciseOpened(opened: Exercise)
    fun onExerciseEdited(edited: Exercise)
    fun onExerciseCleared()
}
