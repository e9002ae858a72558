/*
 * Full-screen dialog that shows a list of strings under a toolbar with a title and a back button.
 * newInstance sets items and title as plain fields, setListener supplies the callback, and
 * onViewCreated hands both to SingleSelectorAdapter. The back icon dismisses the dialog.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.ui.ToolbarComponent

class SingleSelectorDialog : DialogFragment() {

	var items: ArrayList<String> = arrayListOf()
	var title: String? = null
	private var listener: OnItemSelectListener? = null

	/**
	 * Call this before the view is created; the adapter receives the listener in onViewCreated, so
	 * a later call never reaches it.
	 */
	fun setListener(listener: OnItemSelectListener) {
		this.listener = listener
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// STYLE_NO_FRAME removes the default dialog frame, so only this layout, in Theme_MyApp, is
		// shown.
		setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_single_selector_dialog, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Without a title the toolbar keeps its layout default.
		title?.let {
			requireView().findViewById<ToolbarComponent>(R.id.toolbar_component).setTitle(it)
		}
		requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
			.findViewById<View>(R.id.iv_back).setOnClickListener {
				dismiss()
			}
		requireView().findViewById<RecyclerView>(R.id.recycler_single_selector).apply {
			setHasFixedSize(true)
			layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
			adapter = SingleSelectorAdapter(items, listener)
		}
	}

	interface OnItemSelectListener {
		fun onItemSelected(position: Int)
	}

	companion object Factory {
		fun newInstance(items: ArrayList<String>, title: String? = null): SingleSelectorDialog {
			val dialog = SingleSelectorDialog()
			dialog.items = items
			dialog.title = title
			return dialog
		}
	}
}
