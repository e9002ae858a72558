/*
 * Builds, without showing it, a two-button warning ResultDialog asking whether to proceed when a
 * plan already exists, with all text taken from string resources.
 */
package app.ui.alert

import android.content.Context
import app.ui.dialog.ResultDialog
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

object PlanDialogFactory {

    fun createAlreadyHavePlanDialog(
        context: Context,
        listener: ResultDialog.ConfirmListener,
    ) = ResultDialog.newInstance(ResultData().apply {
        title = context.getString(R.string.txt_warning)
        subtitle = context.getString(R.string.txt_already_have_a_plan)
        text1 = context.getString(R.string.txt_already_have_a_plan_msg)
        textButton1 = context.getString(R.string.btn_txt_yes)
        textButton2 = context.getString(R.string.btn_txt_no)
        type = TypeResultScreen.DOUBLE_BUTTON_TEXT
        level = LevelResultScreen.WARNING
        // The yes/no outcome reaches the caller through this ConfirmListener. The caller must show
        // the returned dialog itself.
        listener1 = listener
    })
}
