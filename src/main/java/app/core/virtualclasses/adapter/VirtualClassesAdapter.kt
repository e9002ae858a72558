/*
 * Flattens the categories into one row list, each category followed by its videos, unless
 * filtering swaps in the filtered list. The class of a row picks both its view type and how it is
 * bound, and taps on video rows go to the listener.
 */
package app.core.virtualclasses.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.Category
import com.zalnerix.common.entities.api.Video

/**
 * The catalogue: each category's name followed by its videos, or, while [isFiltering], only
 * [filteredVideos].
 */
class VirtualClassesAdapter(
    private val list: ArrayList<Category>,
    private val itemListener: VideoItemListener
) : RecyclerView.Adapter<VirtualClassesAdapter.RowHolder>() {

    var isFiltering = false
    val filteredVideos: MutableList<Video> = mutableListOf()

    private val rows: List<Any>
        get() = if (isFiltering) filteredVideos else list.flatMap { listOf(it) + it.videos }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) =
        if (rows[position] is Category) R.layout.item_virtual_class_category else R.layout.item_virtual_class_video

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val text = holder.itemView.findViewById<TextView>(R.id.tv_virtual_class_row)
        when (val row = rows[position]) {
            is Category -> text.text = row.name
            is Video -> {
                text.text = row.title
                holder.itemView.setOnClickListener { itemListener.onItemClick(row) }
                holder.itemView.setOnLongClickListener { itemListener.onItemLongClick(row); true }
            }
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)
}
