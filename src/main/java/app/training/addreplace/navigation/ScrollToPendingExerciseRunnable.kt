package app.training.addreplace.navigation

import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.training.trainingsession.fragment.WorkoutFragment

/**
 * Runnable que desplaza el RecyclerView de ejercicios hasta el primer ejercicio pendiente (índice + 1).
 * Si todos están completados o validados/cancelados, desplaza a la posición 0.
 */
class ScrollToPendingExerciseRunnable(
    private val workoutFragment: WorkoutFragment
) : Runnable {

    /**
     * If the recycler view is not found, nothing scrolls.
     */
    override fun run() {
        workoutFragment.view?.findViewById<RecyclerView>(R.id.recycler_workout)?.run {
            val firstPendingPosition = workoutFragment.viewModel.exercises
                .indexOfFirst { exercise ->
                    !exercise.isCompleted &&
                        exercise.dateValidation.isNullOrEmpty() &&
                        exercise.dateCancelation.isNullOrEmpty()
                }

            // This uses the same pending rule as the finish button. A first pending exercise at
            // index 2 gives position 3; with none pending, indexOfFirst returns -1 and the target
            // is 0.
            val targetPosition = when {
                firstPendingPosition != -1 -> firstPendingPosition + 1
                else -> 0
            }
            scrollToPosition(targetPosition)
        }
    }
}
