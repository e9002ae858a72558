package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R

/** One radio row per item; a tap reports the row's position to the listener. */
internal class SingleSelectorAdapter(
    private val items: ArrayList<String>,
    private val listener: SingleSelectorDialog.OnItemSelectListener?
) : RecyclerView.Adapter<SelectorViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_single_selector, parent, false), viewType
    )

    /** Each row is its own view type, so a holder keeps the position it was built with. */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        val radio = holder.itemView.findViewById<RadioButton>(R.id.radio_selector_item)
        radio.text = items[position]
        radio.setOnClickListener(RadioClickListener(radio, listener, holder.itemPosition))
    }

    override fun getItemCount() = items.size
}
