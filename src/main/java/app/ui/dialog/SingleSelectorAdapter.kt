/*
 * Binds each option string to an item_single_selector row with its radio button unchecked, and
 * gives both the row and the radio a RadioClickListener that carries the row's position and the
 * listener.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R

/** One radio row per option of a SingleSelectorDialog; a tap reports its position. */
internal class SingleSelectorAdapter(
    private val items: List<String>,
    private val listener: SingleSelectorDialog.OnItemSelectListener?
) : RecyclerView.Adapter<SelectorViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelectorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_single_selector, parent, false), viewType)

    /**
     * Each position is its own view type, so a row view is never recycled for another position;
     * the type is also passed to SelectorViewHolder.
     */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        val radio = holder.itemView.findViewById<RadioButton>(R.id.rb_single_selector)
        radio.text = items[position]
        radio.isChecked = false
        holder.itemView.setOnClickListener(RadioClickListener(radio, listener, position))
        radio.setOnClickListener(RadioClickListener(radio, listener, position))
    }
}
