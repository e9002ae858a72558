/*
 * Registers an activity or sport through the view model's calendar repository and reports the
 * outcome as a boolean in sportRegistered. When an editSerie is given, its date, duration and
 * distance are used. Without one, duration comes from the activity and distance is 0. The
 * completion date comes from editSerie.datePerformed first, then timestampMillis if it is
 * positive, then the current time in UTC.
 */
package app.calendar.usecase

import app.util.DateFormatter
import app.core.result.Result
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.calendar.ParamsRegisterNewActivityOrSport
import com.zalnerix.common.entities.api.training.series.EditSerie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class RegisterActivityCoroutine(
    private val viewModel: RegisterActivityInCalendarViewModel,
    private val activity: Activity,
    private val description: String,
    private val editSerie: EditSerie?,
    private val timestampMillis: Long) {

    /**
     * Suspends and must be launched by the caller; the request runs on Dispatchers.IO.
     */
    suspend fun run(){
        val response = withContext(Dispatchers.IO){
            val params = ParamsRegisterNewActivityOrSport(
                idActivity = activity.id,
                observation = description,
                dateCompleted = editSerie?.datePerformed
                    ?: (if(timestampMillis > 0L) DateFormatter.formatMillis(timestampMillis) else {
                        // Reached only when editSerie or its datePerformed is null and
                        // timestampMillis is zero or negative: the current instant is formatted in
                        // UTC with a literal Z.
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",Locale.US)
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        simpleDateFormat.format(Date())
                    }),
                duration = if(editSerie != null) editSerie.duration
                    else activity.durationSeconds,
                distance = if(editSerie != null) editSerie.distance else 0
            )
            viewModel.calendarRepository.registerActivity(params)
        }
        // Any non-Success result gives false. The value is assigned on the caller's dispatcher
        // after withContext returns.
        viewModel.sportRegistered.value = response is Result.Success
    }
}
