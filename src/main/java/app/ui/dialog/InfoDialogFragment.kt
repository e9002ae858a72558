/*
 * Shows a notice described by a DialogData. The icon appears only when asked for, each text view
 * is hidden when its text is null or empty, and the single button falls back to the platform OK
 * label. newInstance stores the data in a field rather than in fragment arguments, so a fragment
 * recreated by the system starts with an empty DialogData.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.fitship.R

/** A notice with one button; the button calls the data's listener, then dismisses. */
class InfoDialogFragment : DialogFragment() {

    /**
     * This must be set before onViewCreated, which reads it once.
     */
    var dialogData = DialogData()

    interface Listener {
        fun onAccept()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_info, container, false)

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart, since by then the dialog's window exists; full width,
        // height fitted to the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = dialogData
        view.findViewById<View>(R.id.iv_info_icon)!!.visibility =
            if (data.withInfoIcon) View.VISIBLE else View.GONE
        listOf(
            R.id.tv_info_title to data.title,
            R.id.tv_info_subtitle to data.subtitle,
            R.id.tv_info_message to data.message
        ).forEach { (id, text) ->
            view.findViewById<TextView>(id)!!.apply {
                this.text = text
                // For example, the default empty message hides the message view.
                visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        view.findViewById<Button>(R.id.btn_info_action)!!.apply {
            // A null action shows the platform's OK text.
            text = data.action ?: getString(android.R.string.ok)
            setOnClickListener {
                // The listener runs before dismiss. With no listener, the press only dismisses.
                data.listener?.onAccept()
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(dialogData: DialogData) = InfoDialogFragment().apply { this.dialogData = dialogData }
    }
}
