package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions
import com.zalnerix.common.entities.api.training.series.EditSerie

/**
 * enabled and serie are fixed when the listener is built. A change requires a new listener.
 */
class DeleteSerieClickListener(private val enabled: Boolean,
                               private val actions: EditSerieActions,
                               private val serie: EditSerie) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (enabled) {
            actions.onSerieDeleteRequested(serie)
        } else {
            actions.onSerieClosed()
        }
    }
}
