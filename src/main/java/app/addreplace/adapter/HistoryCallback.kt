/*
 * Callback that receives an exercise together with its list of historical sessions.
 */
package app.addreplace.adapter

import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession

interface HistoryCallback {
    fun onHistoryLoaded(exercise: Exercise, sessions: ArrayList<HistoricalSession>)
}
