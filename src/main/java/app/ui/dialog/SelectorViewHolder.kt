/*
 * RecyclerView holder that also keeps the position it was created for.
 */
package app.ui.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SelectorViewHolder(itemView: View, val itemPosition: Int) :
	RecyclerView.ViewHolder(itemView)
