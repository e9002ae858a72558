/*
 * Hosts the calendar tab as a child fragment and turns each pick made in it into a navigation: a
 * chosen time opens log registration, while an exercise or a logged entry opens the calendar
 * details. The fragment sets itself as the tab's listener each time its view is created. Every
 * navigation passes its data in a bundle, and the destination must read those keys by the same
 * names.
 */
package app.calendar.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.ui.alert.CalendarLogs
import app.ui.alert.LogType
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise

/**
 * The calendar tab of the home navigation: holds [TabCalendarFragment] and opens the calendar
 * details or the log registration for what the member picks in it.
 */
class MainCalendarFragment : Fragment(), CalendarActions {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_calendar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reuses a tab that the child fragment manager has already restored, so recreating the
        // view does not add a second tab to the container; commitNow attaches a new tab at once.
        val tab = childFragmentManager.findFragmentById(R.id.calendar_tab_container) as? TabCalendarFragment
            ?: TabCalendarFragment().also {
                childFragmentManager.beginTransaction().add(R.id.calendar_tab_container, it).commitNow()
            }
        tab.listener = this
    }

    override fun onTimeSelected(timeInMillis: Long) {
        findNavController().navigate(R.id.nav_to_register_logs_in_calendar, bundleOf("timeInMillis" to timeInMillis))
    }

    override fun onExerciseSelected(exercise: Exercise) {
        // Example: idTypeWorkout 13 gives SPORT, 6 gives EXERCISE, and 4 or 8 fall through to
        // ACTIVITY_CENTER.
        val logType = when (exercise.idTypeWorkout) {
            13 -> LogType.SPORT
            in 5..7 -> LogType.EXERCISE
            else -> LogType.ACTIVITY_CENTER
        }
        findNavController().navigate(R.id.nav_to_calendar_details, bundleOf("logType" to logType.code, "exercise" to exercise))
    }

    override fun onLogSelected(calendarLog: CalendarLogs) {
        findNavController().navigate(R.id.nav_to_calendar_details, bundleOf(
            "logType" to calendarLog.type.code,
            "session" to calendarLog.session,
            "urlImage" to calendarLog.urlSession,
            "urlImageBackground" to calendarLog.urlSessionBackground
        ))
    }
}
