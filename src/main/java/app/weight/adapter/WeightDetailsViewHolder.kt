/*
 * Plain holder with no cached views; the adapter finds child views by id itself.
 */
package app.weight.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class WeightDetailsViewHolder(view: View) :
    RecyclerView.ViewHolder(view)
