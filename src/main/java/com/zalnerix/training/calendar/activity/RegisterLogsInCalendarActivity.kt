package com.zalnerix.training.calendar.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.ui.base.FontScaleActivity
import calendar.logs.args.RegisterLogsInCalendarActivityArgs
import com.proyecto.fitship.R

/** Logs centre classes or sports for a day; hands its timeInMillis to the type choice it starts on. */
class RegisterLogsInCalendarActivity : FontScaleActivity() {

    private val navArgs by navArgs<RegisterLogsInCalendarActivityArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_logs_in_calendar)
        (supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment).navController
            .setGraph(R.xml.register_logs_graph, bundleOf("timeInMillis" to navArgs.timeInMillis))
    }
}
