/*
 * Binds each diary item's name and date into its row, and gives the row a BookingClickListener
 * with the holder and the item. The adapter only creates holders with the NavController it was
 * given, and the holder exposes it. The listener receives a variant that the holder derives from
 * item.type.
 */
package modules.main.diary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.home.DiaryActivityDataItem
import unnamed.BookingClickListener

/** The diary's rows: a tap opens the item's booking (a class, an induction appointment or an external activity). */
class DiaryAdapter(
    private val items: List<DiaryActivityDataItem>,
    private val navController: NavController
) : RecyclerView.Adapter<BookingNavHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BookingNavHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_diary_activity, parent, false), navController
    )

    override fun onBindViewHolder(holder: BookingNavHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}

/**
 * navController is a public field so the click listener, which receives this holder, can reach it.
 */
class BookingNavHolder(view: View, @JvmField val navController: NavController) : RecyclerView.ViewHolder(view) {

    fun bind(item: DiaryActivityDataItem) {
        itemView.findViewById<TextView>(R.id.tv_diary_item_name).text = item.name
        itemView.findViewById<TextView>(R.id.tv_diary_item_date).text = item.date
        // A type of induction gives 1 and externalActivity gives 2. Any other value, including an
        // unknown or differently spelled type, falls to 0.
        val variant = when (item.type) {
            "induction" -> 1
            "externalActivity" -> 2
            else -> 0
        }
        // The listener is replaced on every bind, so a recycled row opens its current item.
        itemView.setOnClickListener(BookingClickListener(variant, this, item))
    }
}
