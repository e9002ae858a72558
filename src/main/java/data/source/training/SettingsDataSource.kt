/*
 * Every call addresses one exercise under the prefix built by path, then adds /series, /execution
 * or /observations. Reading series and writing one parse the response into entities. DELETE and
 * the two PUTs on execution and observations read it as a JsonElement that is dropped, so those
 * methods return nothing.
 */
package data.source.training

import com.google.gson.JsonElement
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.series.UpdateObservationsSerie
import com.zalnerix.common.entities.api.training.series.UpdateTypeExecution
import data.repository.ApiClient

/** The series of one exercise of the member's plan on the server. */
class SettingsDataSource(private val apiClient: ApiClient) {

    /**
     * For header 12 and detail 345 this gives training/12/exercises/345.
     */
    private fun path(idWorkoutHeader: Int, idDetail: Long) = "training/$idWorkoutHeader/exercises/$idDetail"

    fun getEditSeries(idWorkoutHeader: Int, idDetail: Long): EditSerieData =
        apiClient.get(path(idWorkoutHeader, idDetail) + "/series", EditSerieData::class.java)

    fun addSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie): EditSerie =
        apiClient.send("POST", path(idWorkoutHeader, idDetail) + "/series", serie, EditSerie::class.java)

    /**
     * serie.id picks the serie to replace, so the id in the path and the id in the body come from
     * the same object.
     */
    fun updateSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie): EditSerie =
        apiClient.send("PUT", path(idWorkoutHeader, idDetail) + "/series/${serie.id}", serie, EditSerie::class.java)

    fun deleteSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie) {
        // The DELETE sends no body, and its response is read as a JsonElement and dropped.
        apiClient.send<JsonElement>("DELETE", path(idWorkoutHeader, idDetail) + "/series/${serie.id}", null, JsonElement::class.java)
    }

    fun updateTypeExecution(idWorkoutHeader: Int, idDetail: Long, type: UpdateTypeExecution) {
        apiClient.send<JsonElement>("PUT", path(idWorkoutHeader, idDetail) + "/execution", type, JsonElement::class.java)
    }

    fun updateObservations(idWorkoutHeader: Int, idDetail: Long, observations: UpdateObservationsSerie) {
        apiClient.send<JsonElement>("PUT", path(idWorkoutHeader, idDetail) + "/observations", observations, JsonElement::class.java)
    }
}
