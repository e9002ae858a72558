/*
 * Header row that keeps the state its click and text listeners share: the delegate, the offered
 * objectives, the search field and the debounce timer.
 */
package app.obsalin.adapter

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import java.util.Timer

class FilterViewHolder(
	val delegate: FilterDelegate,
	val objectives: Map<Int, String>,
	val childFragmentManager: FragmentManager,
	view: View
) : RecyclerView.ViewHolder(view) {
	val textFilter: EditText = view.findViewById(R.id.et_self_training)

	var debounceTimer: Timer? = null
	/**
	 * -1 stands for all objectives.
	 */
	var selectedObjectiveId: Int = -1
}
