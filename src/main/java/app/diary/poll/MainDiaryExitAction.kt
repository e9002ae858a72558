/*
 * Confirming the result dialog passes the owner fragment to the companion call
 * MainDiaryFragment.exitDiary.
 */
package app.diary.poll

import app.ui.dialog.ResultDialog
import com.zalnerix.diary.ui.MainDiaryFragment

class MainDiaryExitAction(val owner: MainDiaryFragment) : ResultDialog.ConfirmListener {
    override fun onConfirm() {
        MainDiaryFragment.exitDiary(owner)
    }
}
