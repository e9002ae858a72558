package app.ui.dialog

/**
 * What an InfoDialogFragment shows: the message, an optional info icon, title and subtitle, and
 * the text of its one button (action), whose press reaches listener.
 */
data class DialogData(
    var message: String = "",
    var withInfoIcon: Boolean = false,
    var action: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var listener: InfoDialogFragment.Listener? = null,
)
