/*
 * Checks its radio button on click, then reports the item position to the listener 400 ms later on
 * the main thread.
 */
package app.ui.dialog

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RadioButton

internal class RadioClickListener(
	private val radioButton: RadioButton,
	private val listener: SingleSelectorDialog.OnItemSelectListener?,
	private val position: Int
) : View.OnClickListener {
	override fun onClick(view: View) {
		radioButton.isChecked = true
		Handler(Looper.getMainLooper()).postDelayed({
			listener?.onItemSelected(position)
		}, 400)
	}
}
