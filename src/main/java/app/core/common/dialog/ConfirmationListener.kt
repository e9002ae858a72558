package app.core.common.dialog

/** The answer to a [ConfirmationDialog]. */
interface ConfirmationListener {
    fun onConfirm()
    fun onCancel()
}
