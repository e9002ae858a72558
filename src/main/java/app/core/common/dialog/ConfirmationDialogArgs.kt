package app.core.common.dialog

/** What a [ConfirmationDialog] asks and who hears the answer. */
data class ConfirmationDialogArgs(
    val title: String,
    val message: String,
    val onListener: ConfirmationListener
)
