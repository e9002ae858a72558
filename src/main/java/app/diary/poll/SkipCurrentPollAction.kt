/*
 * Dialog confirm handler that skips a poll through the owner fragment's view model.
 */
package app.diary.poll

import app.ui.dialog.ResultDialog
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Salta la encuesta actual del viewModel.
 */
class SkipCurrentPollAction(val owner: MainDiaryFragment) : ResultDialog.ConfirmListener {
    override fun onConfirm() {
        // The id is read at confirm time, not at construction.
        owner.viewModel.skipPoll(owner.viewModel.currentPollId)
    }
}
