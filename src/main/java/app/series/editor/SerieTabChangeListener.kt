/*
 * Switches the holder's content between two layouts when a tab is picked. Tab 0 shows the
 * description and hides the muscle group, and any other tab does the reverse.
 */
package app.series.editor

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R

class SerieTabChangeListener(private val owner: ExerciseObservationHolder) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab is ignored. Views are looked up again on each selection.
        tab?.let {
            if (it.position == 0) {
                owner.itemView.findViewById<View>(R.id.ly_group_mucle).visibility =
                    View.GONE
                owner.itemView.findViewById<View>(R.id.ly_tab_description).visibility =
                    View.VISIBLE
            } else {
                owner.itemView.findViewById<View>(R.id.ly_tab_description).visibility =
                    View.GONE
                owner.itemView.findViewById<View>(R.id.ly_group_mucle).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Unselecting or reselecting a tab leaves visibility unchanged.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

}
