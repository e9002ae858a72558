package app.calendar.contract

import com.zalnerix.common.entities.api.training.series.EditSerie

/**
 * Adds the execution type, the note, adding and deleting a serie and the history link on top of
 * EditSerieListener.
 */
interface EditSerieActions : EditSerieListener {
    fun onHistoricalSessionsClicked()
    fun onExecutionTypeSelected(idExecution: Int)
    fun onSerieNoteChanged(note: String?)
    fun onSerieAddRequested(newSerie: EditSerie)
    fun onSerieDeleteRequested(serie: EditSerie)
}
