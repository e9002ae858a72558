/*
 * Builds a two-button alert from the arguments given to newInstance and routes each button to the
 * matching method of their listener; the alert dismisses itself after either callback runs.
 */
package app.core.common.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.proyecto.fitship.R

/** Asks a yes/no question; Yes calls onConfirm, No calls onCancel. */
class ConfirmationDialog : DialogFragment() {

    /**
     * Set only by newInstance; building the dialog before it is set throws.
     */
    private lateinit var args: ConfirmationDialogArgs

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(args.title)
            .setMessage(args.message)
            .setPositiveButton(R.string.btn_txt_yes) { _, _ -> args.onListener.onConfirm() }
            .setNegativeButton(R.string.btn_txt_no) { _, _ -> args.onListener.onCancel() }
            .create()

    companion object {
        fun newInstance(args: ConfirmationDialogArgs) = ConfirmationDialog().also { it.args = args }
    }
}
