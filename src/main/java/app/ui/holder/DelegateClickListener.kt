package app.ui.holder

import android.view.View
import app.calendar.contract.ValueListener

/**
 * Same behaviour as CallbackClickListener, but visible outside the module.
 */
class DelegateClickListener(private val presenter: ValueListener) : View.OnClickListener {
    override fun onClick(view: View) = presenter.onValueReset()
}
