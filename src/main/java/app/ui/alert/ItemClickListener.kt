package app.ui.alert

import android.view.View

/**
 * Reports the row's percent value to onSelected.
 */
class ItemClickListener(private val holder: PercentViewHolder, private val percent: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.listener.onSelected(percent = percent)
    }
}
