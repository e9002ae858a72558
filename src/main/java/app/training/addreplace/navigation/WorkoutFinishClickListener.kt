/*
 * Handles a tap on the finish-workout button. It logs an analytics event, then checks the
 * fragment's view model exercises for any still pending. If some are pending, it shows a
 * three-button warning dialog whose first two choices open the satisfaction dialog with true or
 * false. With none pending, the satisfaction dialog opens directly with false.
 */
package app.training.addreplace.navigation

import android.view.View
import app.ui.dialog.ResultDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.training.trainingsession.fragment.WorkoutFragment

/**
 * Listener del botón de finalización de entrenamiento.
 * Valida si hay ejercicios pendientes de validación antes de mostrar el diálogo de satisfacción.
 */
class WorkoutFinishClickListener(
    private val workoutFragment: WorkoutFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        FirebaseAnalytics.getInstance(workoutFragment.requireContext())
            .logEvent("Evnt_Btn_Flot_EntrenoDetalle_FinEntreno", null)

        // An exercise counts as pending only when it is not completed and has neither a validation
        // nor a cancellation date. An empty exercise list means nothing is pending, so the warning
        // is skipped.
        val hasPendingExercises = workoutFragment.viewModel.exercises.any {
            !it.isCompleted && it.dateValidation.isNullOrEmpty() && it.dateCancelation.isNullOrEmpty()
        }

        if (hasPendingExercises) {
            val options = ResultData(
                title = workoutFragment.getString(R.string.txt_warning),
                subtitle = workoutFragment.getString(R.string.txt_exercises_not_validated),
                text1 = workoutFragment.getString(R.string.txt_want_to_validate_them),
                textButton1 = workoutFragment.getString(R.string.txt_answer_validate_all_exercise),
                textButton2 = workoutFragment.getString(R.string.txt_answer_finish_without_validating),
                textButton3 = workoutFragment.getString(R.string.txt_answer_continue_session),
                type = TypeResultScreen.TRIPLE_BUTTON_TEXT,
                level = LevelResultScreen.WARNING,
                listenerOption = object : ResultDialog.CancelExerciseListener {
                    // Values other than 0 and 1 match no branch, so that choice does nothing
                    // further here.
                    override fun onOptionSelected(option: Int) {
                        // 0: validar todos los ejercicios, 1: finalizar sin validar
                        when (option) {
                            0 -> workoutFragment.showSatisfactionDialog(true)
                            1 -> workoutFragment.showSatisfactionDialog(false)
                        }
                    }
                }
            )
            // The dialog is attached to the child fragment manager under a fixed tag, so it
            // belongs to this fragment.
            ResultDialog.newInstance(options).show(
                workoutFragment.childFragmentManager,
                "DIALOG_VALIDATE_EXERCISE_TAG"
            )
        } else {
            workoutFragment.showSatisfactionDialog(false)
        }
    }
}
