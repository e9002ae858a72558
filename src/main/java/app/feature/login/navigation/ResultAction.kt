package app.feature.login.navigation

import app.ui.dialog.ResultDialog
import com.zalnerix.login.fragment.CreateNewPasswordFragment

/** The success dialog's button and close: move on to the member's next screen. */
class ResultAction(private val fragment: CreateNewPasswordFragment) : ResultDialog.ConfirmListener, () -> Unit {
    override fun onConfirm() = invoke()

    override fun invoke() = fragment.viewModel.checkNextScreen()
}
