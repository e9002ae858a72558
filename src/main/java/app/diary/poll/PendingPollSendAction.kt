package app.diary.poll

import app.ui.dialog.ResultDialog
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Envía la respuesta pendiente de la encuesta, si la hay.
 */
class PendingPollSendAction(val owner: MainDiaryFragment) : ResultDialog.ConfirmListener {
    override fun onConfirm() {
        owner.viewModel.pendingPollParams?.let(owner.viewModel::sendPoll)
    }
}
