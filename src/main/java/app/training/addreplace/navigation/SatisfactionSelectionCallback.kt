package app.training.addreplace.navigation

import androidx.lifecycle.viewModelScope
import app.ui.dialog.ResultDialog
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.training.trainingsession.fragment.WorkoutFragment
import kotlinx.coroutines.launch

/**
 * Callback invocado cuando el alumno selecciona su nivel de satisfacción al finalizar.
 * Muestra un loading y lanza la finalización del entrenamiento en el viewModel.
 */
class SatisfactionSelectionCallback(
    private val workoutFragment: WorkoutFragment,
    private val isFinishing: Boolean
) : ResultDialog.SatisfactionListener {

    /**
     * The loading indicator is shown before the launch and nothing here hides it. The work runs in
     * viewModelScope, so it is cancelled only when the view model is cleared.
     */
    override fun onSatisfactionSelected(satisfaction: Satisfaction) {
        workoutFragment.loadingUtil.show()
        val viewModel = workoutFragment.viewModel
        viewModel.viewModelScope.launch {
            viewModel.finishWorkout(
                satisfactionId = satisfaction.id,
                isFinished = isFinishing
            )
        }
    }
}
