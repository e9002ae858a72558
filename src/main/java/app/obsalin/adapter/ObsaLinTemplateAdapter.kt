/*
 * Lists the templates of one objective, each card showing the objective's photo and the template's
 * description, and hands the tapped template to the FilterDelegate. The Pair carries the shared
 * Objective first and the template list second, and the list alone sets the item count.
 */
package app.obsalin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Template

class ObsaLinTemplateAdapter(
    private val context: Context,
    val delegate : FilterDelegate,
    val templates: Pair<Objective, List<Template>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = templates.second.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TemplateViewHolder
        val objective = templates.first
        val template = templates.second[position]
        // Every row loads the same photo, taken from the objective rather than from the template.
        Glide.with(holder.itemView.findViewById<ImageView>(R.id.iv_self_training_template))
            .load(objective.getUrlPhoto())
            .thumbnail(
                Glide.with(holder.itemView.findViewById<ImageView>(R.id.iv_self_training_template)).load(null as String?)
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.iv_self_training_template))
        // Null and empty descriptions both fall back to the txt_no_title string.
        if(template.description.isNullOrEmpty()){
            holder.itemView.findViewById<TextView>(R.id.tv_self_training_template).text =
                context.getString(R.string.txt_no_title)
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_self_training_template).text =
                template.description
        }
        // A new listener on each bind holds this position, and TemplateClickListener looks the
        // template up again when tapped.
        holder.itemView.setOnClickListener(TemplateClickListener(adapter = this, position = position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_self_training_template_by_objective, parent, false)
            .let { TemplateViewHolder(it) }
    }
}
