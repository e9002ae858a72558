package com.zalnerix.training.calendar.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.calendar.state.ActionToRegisterLogsInCalendarDetailsAlt
import app.calendar.state.NavToCalendarSessionDetails
import app.ui.alert.LogType
import app.ui.base.FontScaleActivity
import calendar.logs.args.CalendarDetailsActivityArgs
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.training.RegisterInCalendarDetailsData

/** Shows a logged session of the calendar, or a logged activity, sport or machine exercise to edit, starting from a blank destination. */
class CalendarDetailsActivity : FontScaleActivity() {

    private val navArgs by navArgs<CalendarDetailsActivityArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_details)
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController

        val session = navArgs.session
        // Navigation only happens while the blank start owns the action, so a restored back stack
        // does not navigate again.
        if (navArgs.logType == LogType.SESSIONS.code && session != null) {
            navController.currentDestination?.getAction(R.id.nav_to_calendar_session_details)?.let {
                navController.navigate(NavToCalendarSessionDetails(session, navArgs.urlImage, navArgs.urlImageBackground))
            }
        } else navArgs.exercise?.let { exercise ->
            navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_details_fragment)?.let {
                navController.navigate(ActionToRegisterLogsInCalendarDetailsAlt(
                    RegisterInCalendarDetailsData(subFilterId = exercise.idTypeWorkout, exercise = exercise, isEdition = true)))
            }
        }
    }
}
