package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * TextViewHolder holds inside itemView all of the view needed to bind the information
 */
class TextViewHolder(view: View) : RecyclerView.ViewHolder(view)
