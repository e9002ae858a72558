package app.ui.alert

import android.view.View

/**
 * position holds the row's percent value, passed straight to onSelected.
 */
class ItemClickListener(private val holder: PercentViewHolder, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onSelected(percent = position)
    }
}
