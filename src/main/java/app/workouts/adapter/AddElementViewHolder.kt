/*
 * Holds the label and floating add button of the list's last row; enabled is fixed at creation and
 * decides the button's tint and clickability when bound.
 */
package app.workouts.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.proyecto.fitship.R

class AddElementViewHolder(view: View, val enabled:Boolean): RecyclerView.ViewHolder(view) {

    val label = view.findViewById<TextView>(R.id.tv_add_new_element)
    val addButton = view.findViewById<FloatingActionButton>(R.id.btn_add_new_element)
}
