package app.obsalin.adapter

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import java.util.Timer
import kotlin.concurrent.schedule

class FilterTextWatcher(
	private val viewHolder: FilterViewHolder
) : TextWatcher {

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		// Every keystroke cancels any pending search, so only the last edit triggers one.
		viewHolder.debounceTimer?.cancel()
	}

	override fun afterTextChanged(s: Editable) {
		viewHolder.debounceTimer?.cancel()
		viewHolder.debounceTimer = Timer()
		// Fires 1.5 s after the last change; typing "abc" quickly runs one search, not three.
		// The search runs on the main thread: it updates LiveData and the list.
		viewHolder.debounceTimer?.schedule(1500) { viewHolder.itemView.post {
			val context = viewHolder.itemView.context
			val view = viewHolder.itemView
			val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			inputManager.hideSoftInputFromWindow(view.windowToken, 0)
			viewHolder.delegate.onFilterApplied(
				viewHolder.selectedObjectiveId,
				viewHolder.textFilter.text.toString()
			)
		} }
	}
}
