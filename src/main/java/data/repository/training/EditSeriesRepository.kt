/*
 * Wraps each series call of SettingsDataSource in resultOf, so callers get a Result rather than
 * the raw server value. Every method passes the workout header id and the exercise detail id
 * straight through, and the data source builds the exercise's server path from them. The first
 * argument of each resultOf is an entity, Unit or the sent serie, matching the Result's type.
 */
package data.repository.training

import android.content.Context
import app.core.result.Result
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.series.EditSerieList
import com.zalnerix.common.entities.api.training.series.UpdateObservationsSerie
import com.zalnerix.common.entities.api.training.series.UpdateTypeExecution
import data.repository.ApiClient
import data.repository.resultOf
import data.source.training.SettingsDataSource

/** One exercise's series: blocking calls that report their outcome as a [Result]. */
class EditSeriesRepository(
    context: Context,
    apiClient: ApiClient,
    private val dataSource: SettingsDataSource
) {

    /**
     * The EditSerieData given to resultOf already holds an empty EditSerieList as
     * memberWorkoutDetails, so that value has a list to read.
     */
    fun getEditSeries(idWorkoutHeader: Int, idDetail: Long): Result<EditSerieData> =
        resultOf(EditSerieData(memberWorkoutDetails = EditSerieList())) { dataSource.getEditSeries(idWorkoutHeader, idDetail) }

    /**
     * The type is wrapped in UpdateTypeExecution and becomes the body of the execution PUT; it
     * comes first here but last in the data source call.
     */
    fun updateTypeObservation(type: Int, idWorkoutHeader: Int, idDetail: Long): Result<Unit> =
        resultOf(Unit) { dataSource.updateTypeExecution(idWorkoutHeader, idDetail, UpdateTypeExecution(type)) }

    fun updateObservations(observations: String?, idWorkoutHeader: Int, idDetail: Long): Result<Unit> =
        resultOf(Unit) { dataSource.updateObservations(idWorkoutHeader, idDetail, UpdateObservationsSerie(observations)) }

    /**
     * The serie sent is also the value given to resultOf, beside the call that returns the
     * server's EditSerie.
     */
    fun addSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie): Result<EditSerie> =
        resultOf(serie) { dataSource.addSerie(idWorkoutHeader, idDetail, serie) }

    /**
     * Only serie.id is used downstream, to build the DELETE path; the rest of the serie is not
     * sent.
     */
    fun deleteSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie): Result<Unit> =
        resultOf(Unit) { dataSource.deleteSerie(idWorkoutHeader, idDetail, serie) }

    /**
     * The PUT goes to the path of serie.id, so the serie must carry the id of one that already
     * exists.
     */
    fun updateSerie(idWorkoutHeader: Int, idDetail: Long, serie: EditSerie): Result<EditSerie> =
        resultOf(serie) { dataSource.updateSerie(idWorkoutHeader, idDetail, serie) }

}
