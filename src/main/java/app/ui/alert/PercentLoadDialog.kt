/*
 * Dialog fragment that shows the percentage list and returns the chosen value through listener
 * when the user saves. initialPercent and listener must be set before the view is created, because
 * onViewCreated builds the adapter from initialPercent. Cancel dismisses the dialog without
 * calling the listener.
 */
package app.ui.alert

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import androidx.fragment.app.DialogFragment

class PercentLoadDialog : DialogFragment() {

    var listener: PercentPickListener? = null
    var adapter: PercentAdapter? = null
    var initialPercent = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.dialog_percent_load_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recycler: RecyclerView = view.findViewById(R.id.list_percent_load)
        recycler.setHasFixedSize(true)

        view.findViewById<TextView>(R.id.btn_save).setOnClickListener {
            // Falls back to initialPercent when no adapter exists.
            val percent = (adapter?.selectedPercent ?: initialPercent)
            listener?.onPercentPicked(percent)
            dismiss()
        }
        view.findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }


        adapter = PercentAdapter(initialPercent)
        recycler.adapter = adapter
        // Once the list is laid out, move it to the row of the selected percentage
        Handler(Looper.getMainLooper()).postDelayed({
            // Maps the percentage back to its row, e.g. 35 gives 35 / 5 - 1 = 6. Values below 5,
            // such as the default 0, clamp to row 0.
            view.findViewById<RecyclerView>(R.id.list_percent_load).scrollToPosition(
                adapter?.let { (it.selectedPercent / 5 - 1).coerceAtLeast(0) }
                    ?: 0
            )
        }, 300)

    }
}
