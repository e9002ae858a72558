package app.training.addreplace.navigation

import app.ui.dialog.ResultDialog
import com.zalnerix.training.trainingsession.fragment.WorkoutFragment

/**
 * Callback que cierra la actividad cuando el usuario confirma el diálogo.
 */
class ActivityFinishCallback(private val workoutFragment: WorkoutFragment) : ResultDialog.ConfirmListener {

    override fun onConfirm() {
        // If the fragment is no longer attached to an activity, confirming does nothing.
        workoutFragment.activity?.finish()
    }
}
