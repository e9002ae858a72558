/*
 * Builds a serie row from a category code, which picks both the title text and the metric fields
 * to bind. bindContents empties the contents layout first. It then creates one FieldView per
 * metric of the chosen list, in list order. Each FieldView gets the serie, the editable flag,
 * regional settings, time zone, listener, fragment manager and hideActions.
 */
package app.series.editor

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.EditSerieListener
import app.calendar.field.ExerciseMetric
import app.calendar.field.FieldView
import androidx.fragment.app.FragmentManager
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.series.EditSerie

class SerieFieldsViewHolder(
    itemView: View,
    private val fragment: FragmentManager?,
    val hideActions: Boolean
) : RecyclerView.ViewHolder(itemView) {

    /**
     * List order is the order in which fields are bound. Codes 5 and 7 use all five metrics, and 6
     * replaces weight and load with distance. 13 uses duration and distance, and any other code
     * gets only duration.
     */
    private val fullFields = listOf(
        ExerciseMetric.REPETITIONS,
        ExerciseMetric.WEIGHT,
        ExerciseMetric.LOAD,
        ExerciseMetric.EXECUTION_TIME,
        ExerciseMetric.REST_TIME
    )

    private val distanceFields = listOf(
        ExerciseMetric.REPETITIONS,
        ExerciseMetric.DISTANCE,
        ExerciseMetric.EXECUTION_TIME,
        ExerciseMetric.REST_TIME
    )

    private val durationFields = listOf(
        ExerciseMetric.DURATION,
        ExerciseMetric.DISTANCE
    )

    private val defaultFields = listOf(ExerciseMetric.DURATION)

    fun bindSeriesTitle(catCode: Int, posSerie: Int) {
        // Codes 5 to 7 get a numbered serie title formatted with posSerie, 13 gets the sport text,
        // and any other code the activity text. For example, catCode 6 with posSerie 2 gives the
        // serie-count string filled with 2.
        when (catCode) {
            in 5..7 -> itemView.findViewById<TextView>(R.id.tv_series_name).text =
                itemView.context.getString(
                    R.string.txt_serie_count, posSerie
                )
            13 -> itemView.findViewById<TextView>(R.id.tv_series_name).text =
                itemView.context.getString(R.string.txt_sport)
            else -> itemView.findViewById<TextView>(R.id.tv_series_name).text =
                itemView.context.getString(R.string.txt_activity)
        }
    }


    fun bindContents(
        catCode: Int, serie: EditSerie, editable: Boolean,
        userSettings: RegionalConfigurationDataSettings, timeZone: TimeZoneData,
        listener: EditSerieListener
    ) {

        val lyContents = itemView.findViewById<LinearLayout>(R.id.ly_contents)
        // Cleared first so that views from an earlier bind of this recycled holder are gone before
        // the new fields are bound.
        lyContents.removeAllViews()

        when (catCode) {
            5, 7 -> {
                addFieldViews(fullFields, serie, editable, userSettings, timeZone, listener)
            }
            6 -> {
                addFieldViews(distanceFields, serie, editable, userSettings, timeZone, listener)
            }
            13 -> {
                addFieldViews(durationFields, serie, editable, userSettings, timeZone, listener)
            }
            else -> {
                addFieldViews(defaultFields, serie, editable, userSettings, timeZone, listener)
            }
        }
    }

    private fun addFieldViews(
        fields: List<ExerciseMetric>, serie: EditSerie, editable: Boolean,
        userSettings: RegionalConfigurationDataSettings, timeZone: TimeZoneData,
        listener: EditSerieListener
    ) {

        // Creates one FieldView per metric. The fragment manager may be null and is passed through
        // unchanged.
        fields.forEach {
            val view = FieldView(
                serie,
                editable,
                userSettings,
                timeZone, it,
                listener,
                fragment,
                hideActions
            )
            view.bindView(itemView.context, itemView)
        }
    }
}
