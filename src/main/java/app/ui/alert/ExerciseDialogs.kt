/*
 * Helpers for exercise screens: two builders that fill a ResultData from string resources and show
 * it as a ResultDialog on the given FragmentManager, so the user's choice returns through the
 * caller's listener. The object also holds a workout-type range check, a separator-joining
 * StringBuilder extension and a do-nothing click listener.
 */
package app.ui.alert

import android.content.Context
import android.view.View
import app.ui.dialog.ResultDialog
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import androidx.fragment.app.FragmentManager

internal object ExerciseDialogs {
    /**
     * Prefixes " | " only when the builder already has content; e.g. appending "A" then "B" yields
     * "A | B".
     */
    fun StringBuilder.appendSeparated(value: String) {
        if (isEmpty()) {
            append(value)
        } else {
            append(" | $value")
        }
    }

    fun showCancelExerciseDialog(
        context: Context,
        childFragmentManager: FragmentManager,
        listener: ResultDialog.CancelExerciseListener,
    ) {
        val resultData = ResultData().apply {
            title = context.getString(R.string.txt_ops)
            subtitle = context.getString(R.string.txt_tell_us_to_help)
            type = TypeResultScreen.TRIPLE_BUTTON_TEXT
            text1 = context.getString(R.string.txt_cancel_exercise_reason)
            textButton1 = context.getString(R.string.txt_its_very_difficult)
            textButton2 = context.getString(R.string.txt_understand_exercise)
            textButton3 = context.getString(R.string.txt_not_suitable_for_me)
            level = LevelResultScreen.ERROR
            // The listener goes into listenerOption, the slot paired with the three-button layout,
            // whereas the delete dialog uses listener1.
            listenerOption = listener
        }
        ResultDialog.newInstance(resultData)
            .show(childFragmentManager, "CANCEL_EXERCISE_DIALOG")
    }

    fun showDeleteExerciseDialog(
        context: Context,
        childFragmentManager: FragmentManager,
        listener: ResultDialog.ConfirmListener,
    ) {
        val resultData = ResultData().apply {
            title = context.getString(R.string.txt_warning)
            subtitle = context.getString(R.string.txt_going_to_delete_exercise)
            text1 = context.getString(R.string.txt_question_delete_exercise)
            type = TypeResultScreen.DOUBLE_BUTTON_TEXT
            textButton1 = context.getString(R.string.txt_yes_delete_exercise)
            textButton2 = context.getString(R.string.txt_no_cancel)
            level = LevelResultScreen.WARNING
            listener1 = listener
        }
        ResultDialog.newInstance(resultData)
            .show(childFragmentManager, "DELETE_EXERCISE_DIALOG")
    }

    /**
     * True when idTypeWorkout lies outside 5..7 inclusive; e.g. 4 or 8 give true, while 5, 6 and 7
     * give false.
     */
    fun isOutsideWorkoutTypeRange(exercise: Exercise): Boolean {
        return with(exercise) {
            5 > idTypeWorkout ||
                    7 < idTypeWorkout
        }
    }

    /**
     * Shared listener whose onClick ignores the view and does nothing.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) = Unit
    }
}
