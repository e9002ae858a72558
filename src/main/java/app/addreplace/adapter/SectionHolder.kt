/*
 * Holds one section row of the add-or-replace list, looking up its title and nested list once, and
 * carries the shared selection passed to each SportActivityAdapter.
 */
package app.addreplace.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ElementsSelectedToAddOrReplace

class SectionHolder(
    view: View,
    val elementsSelected: ElementsSelectedToAddOrReplace
) : RecyclerView.ViewHolder(view) {
    val tvTitle: TextView = view.findViewById(R.id.tv_content_sport_activity_title)
    val rvSportOrActivity: RecyclerView = view.findViewById(R.id.rv_content_sport_activity)
}
