package app.training.addreplace.navigation

import com.google.android.material.snackbar.Snackbar
import com.proyecto.fitship.R
import com.zalnerix.training.trainingsession.fragment.SessionsTrainingFragment

/** Shows how much of the routine is done, if the session list is still on screen. */
class TrainingProgressSnackbar(
    private val fragment: SessionsTrainingFragment,
    private val percent: Int
) : Runnable {

    override fun run() {
        val view = fragment.view ?: return
        Snackbar.make(view, fragment.getString(R.string.txt_training_progress, percent), Snackbar.LENGTH_LONG).show()
    }
}
