/*
 * A plain RecyclerView holder that wraps a view and adds no fields or binding.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)
