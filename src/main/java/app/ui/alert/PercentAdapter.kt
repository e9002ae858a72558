/*
 * Lists twenty percentage rows, from 5 to 100 in steps of 5, and tracks which one is selected.
 * Each row's click listener reports its percent back to this adapter, which acts as the
 * SelectionListener. The adapter stores the value and rebinds every row, so only the matching row
 * gets the gray rounded background.
 */
package app.ui.alert

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R

class PercentAdapter(selectedPercent: Int) : RecyclerView.Adapter<PercentViewHolder>(), PercentViewHolder.SelectionListener {

    var selectedPercent: Int = selectedPercent

    override fun onSelected(percent: Int) {
        selectedPercent = percent
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PercentViewHolder, position: Int) {
        // Maps the position to its percentage: position 0 gives 5 and position 19 gives 100.
        val percent = (position + 1)*5
        holder.itemView.findViewById<TextView>(R.id.simple_textview_item).text = holder.itemView.context.getString(R.string.txt_percentage_label_android, percent.toString())
        holder.itemView.setOnClickListener(ItemClickListener(holder = holder, percent = percent))
        // Both branches set the background, so a recycled row never keeps a stale highlight.
        if(percent == selectedPercent) {
            holder.itemView.background = ContextCompat.getDrawable(holder.itemView.context, R.drawable.corner_all_rounded_background_gray)
        }else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.white))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PercentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.simple_item_selector, parent, false)
        return PercentViewHolder(view = view, listener = this)
    }

    override fun getItemCount(): Int = 20
}
