/*
 * On click, builds a new serie for the holder's exercise and hands it to the edit actions.
 */
package app.series.editor

import android.view.View
import app.calendar.contract.EditSerieActions
import com.zalnerix.common.entities.api.training.series.EditSerie
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AddSerieClickListener(private val holder: SerieEditViewHolder,
                            private val actions: EditSerieActions) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens when the holder has no serie. first() throws on an empty
        // memberWorkoutDetails, so at least one detail is needed.
        holder.serie?.let {
            val detailId = it.memberWorkoutDetails.first().idDetail
            // The new serie is numbered one past the current count. With 3 details it becomes
            // number 4.
            val numberSeries = it.memberWorkoutDetails.size + 1
            val now = Date()
            // Uses the current time in UTC as yyyy-MM-ddTHH:mm:ss with no zone suffix. Locale.US
            // keeps the digits ASCII.
            val utcFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            utcFormat.timeZone = TimeZone.getTimeZone("UTC")
            val isoDateFormatted = utcFormat.format(now)
            actions.onSerieAddRequested(
                EditSerie(
                    datePerformed = isoDateFormatted,
                    id = 0,
                    idDetail = detailId,
                    numberSeries = numberSeries
                )
            )
        }

    }
}
