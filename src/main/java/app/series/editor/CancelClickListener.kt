/*
 * Reports the serie as closed on every click and ignores the clicked view.
 */
package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieListener

class CancelClickListener(private val actions: EditSerieListener) : View.OnClickListener {

    override fun onClick(v: View?) {
        actions.onSerieClosed()
    }

}
