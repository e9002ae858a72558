package app.calendar.contract

import com.zalnerix.common.entities.api.training.series.EditSerie

/**
 * Adds per-field changes plus save and delete on top of EditSerieListener.
 */
interface EditSerieActions : EditSerieListener {
    fun onSerieAdded()
    fun onExecutionTypeChanged(idExecution: Int)
    fun onSerieNoteChanged(note: String?)
    fun onSerieDeleted(deleted: EditSerie)
    fun onSerieSaved(saved: EditSerie)
}
