/*
 * Row holder carrying the listener that its click handler notifies of the selected percentage.
 */
package app.ui.alert

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PercentViewHolder(view: View, val listener: SelectionListener) : RecyclerView.ViewHolder(view) {

    interface SelectionListener {
        fun onSelected(percent: Int)
    }

}
