/*
 * Click listener that forwards every click to the presenter's onValueReset.
 */
package app.ui.holder

import android.view.View
import app.calendar.contract.ValueListener

class DelegateClickListener(private val presenter: ValueListener) : View.OnClickListener {
    override fun onClick(view: View) = presenter.onValueReset()
}
