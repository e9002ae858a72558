/*
 * Builds a ResultData with the generic title and error message, at error level and of double-text
 * type, and shows it through ResultDialog under the tag ERROR_DIALOG.
 */
package app.util

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.ui.dialog.ResultDialog
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

/** Shows the generic error as a result dialog; [listener], if given, runs on its confirm. */
object ErrorDialogHelper {

    /**
     * Nothing checks for a dialog already shown under ERROR_DIALOG, so each call adds a new one.
     */
    fun show(fragmentManager: FragmentManager, context: Context, listener: ResultDialog.ConfirmListener? = null) {
        ResultDialog.newInstance(
            ResultData(
                title = context.getString(R.string.txt_ops),
                text1 = context.getString(R.string.txt_generic_error_message),
                type = TypeResultScreen.DOUBLE_TEXT,
                level = LevelResultScreen.ERROR,
                listener1 = listener
            )
        ).show(fragmentManager, "ERROR_DIALOG")
    }
}
