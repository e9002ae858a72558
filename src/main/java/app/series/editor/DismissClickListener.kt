/*
 * Closes the serie on any click by calling onSerieClosed on the edit actions.
 */
package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions

class DismissClickListener(private val actions: EditSerieActions) : View.OnClickListener {

    override fun onClick(v: View?) {
        actions.onSerieClosed()
    }
}
