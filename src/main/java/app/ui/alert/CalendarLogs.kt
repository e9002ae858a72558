/*
 * Immutable record pairing a LogType and title with an optional session, exercise and two optional
 * session URLs.
 */
package app.ui.alert

import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.Session

data class CalendarLogs(
    val type: LogType,
    val title: String,
    val session: Session? = null,
    val exercise: Exercise? = null,
    val urlSession: String? = null,
    val urlSessionBackground: String? = null
)
