/*
 * Holds one sport or activity row: it looks up the name, image and switch once, and carries the
 * delegate and shared selection that the check listeners read when the switch is clicked.
 */
package app.addreplace.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.ElementsSelectedToAddOrReplace
import app.calendar.contract.ActivityFilterListener

class SportActivityHolder(
    view: View,
    val delegate: ActivityFilterListener,
    val elementsSelected: ElementsSelectedToAddOrReplace
) : RecyclerView.ViewHolder(view) {
    val tvName: TextView = view.findViewById(R.id.tv_add_or_replace_element)
    val imageView: ImageView = view.findViewById(R.id.iv_add_or_replace_element)
    val switchView: SwitchCompat = view.findViewById(R.id.switch_add_or_replace_element)
}
