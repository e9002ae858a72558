/*
 * Dialog confirm handler that turns polls off through the owner fragment's view model.
 */
package app.diary.poll

import app.ui.dialog.ResultDialog
import com.zalnerix.diary.ui.MainDiaryFragment

/**
 * Desactiva las encuestas.
 */
class DisablePollsAction(val owner: MainDiaryFragment) : ResultDialog.ConfirmListener {
    override fun onConfirm() {
        owner.viewModel.setPollsEnabled(false)
    }
}
