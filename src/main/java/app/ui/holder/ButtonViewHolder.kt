package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ButtonViewHolder holds inside itemView all of the view needed to bind the information
 */
class ButtonViewHolder(view: View) : RecyclerView.ViewHolder(view)
