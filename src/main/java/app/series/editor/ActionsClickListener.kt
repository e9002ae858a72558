/*
 * Reports any click on the view it is set on to the listener as a cancelled serie edit.
 */
package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieListener

class ActionsClickListener(val actions: EditSerieListener) : View.OnClickListener {

    override fun onClick(v: View) {
        actions.onSerieCancelled()
    }
}
