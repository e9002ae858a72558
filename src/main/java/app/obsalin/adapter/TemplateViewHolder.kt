/*
 * A holder for template cards; ObsaLinTemplateAdapter casts to it before binding.
 */
package app.obsalin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TemplateViewHolder(view: View) : RecyclerView.ViewHolder(view)
