/*
 * Callbacks for how editing one serie ends: cancelled, closed or edited.
 */
package app.calendar.contract

import com.zalnerix.common.entities.api.training.series.EditSerie

interface EditSerieListener {
    fun onSerieCancelled()
    fun onSerieClosed()
    fun onSerieEdited(editSerie: EditSerie)
}
