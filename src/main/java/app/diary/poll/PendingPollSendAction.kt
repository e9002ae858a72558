package app.diary.poll

import app.ui.dialog.ResultDialog
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Envía la respuesta pendiente de la encuesta, si la hay.
 */
class PendingPollSendAction(val owner: MainDiaryFragment.DismissHost) : ResultDialog.ConfirmListener {
    override fun onConfirm() {
        owner.fragment.viewModel.pendingPollParams?.let(owner.fragment.viewModel::sendPoll)
    }
}
