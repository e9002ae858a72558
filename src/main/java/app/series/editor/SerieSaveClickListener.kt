package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions
import com.zalnerix.common.entities.api.training.series.EditSerie

/**
 * canSave and serie are fixed when the listener is built. A change requires a new listener.
 */
class SerieSaveClickListener(private val canSave: Boolean,
                             private val actions: EditSerieActions,
                             private val serie: EditSerie) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (canSave) {
            actions.onSerieSaved(serie)
        } else {
            actions.onSerieClosed()
        }
    }
}
