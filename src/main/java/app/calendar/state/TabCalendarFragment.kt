/*
 * Shows a workout calendar and the logs of one selected day in a single RecyclerView, and passes
 * taps on to a host. onStart shows a loading overlay and asks the view model for the month of
 * controlCalendar. workoutsObserver then builds or refreshes the adapter and requests the logs of
 * the selected day. dayWorkoutsObserver moves the adapter's calendar to that day, swaps the log
 * rows and hides the overlay. Day and month taps go back to the view model, while log, exercise
 * and add taps go to listener.
 */
package app.calendar.state

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.workouts.adapter.CalendarActionListener
import app.workouts.adapter.WorkoutsCalendarAdapter
import app.calendar.usecase.CalendarViewModel
import app.ui.alert.CalendarLogs
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.calendar.WorkoutsCalendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TabCalendarFragment : Fragment(), CalendarActionListener {

    private val viewModel: CalendarViewModel by viewModel()
    private var adapter: WorkoutsCalendarAdapter? = null
    /**
     * Holds the date whose month onStart loads, whose day is formatted for the log request and
     * whose day onAddClicked uses. It is also handed to the adapter as its calendar.
     */
    private val controlCalendar: Calendar = Calendar.getInstance()
    /**
     * The host sets this; while it is null, log, exercise and add taps are dropped.
     */
    var listener: CalendarActions? = null


    /**
     * Runs on every calendar load. The first result builds the adapter and later results refresh
     * its dates in place. A null result leaves the list untouched and only ends the loading.
     */
    private val workoutsObserver = Observer<WorkoutsCalendar?> { workoutCalendar ->
        if (workoutCalendar != null) {
            val calendarAdapter = adapter
            if (calendarAdapter != null) {
                calendarAdapter.datesWithInformation.clear()
                calendarAdapter.datesWithInformation.addAll(workoutCalendar.datesWithInformation)
                calendarAdapter.calendarHolder?.bind()
            } else {
                adapter = WorkoutsCalendarAdapter(
                    calendar = controlCalendar,
                    datesWithInformation = workoutCalendar.datesWithInformation,
                    sundayFirst = viewModel.settingsRepository.getRegionalSettings().centimetersText != "cm",
                    addEnabled = viewModel.settingsRepository.getCenterData().centerPermission.canMemberEditWorkout,
                    listener = this@TabCalendarFragment)
                requireView().findViewById<RecyclerView>(R.id.recycler_workouts).adapter = adapter
            }
            // Asks for the logs of controlCalendar's day, formatted as yyyy-MM-dd in the device
            // zone; the overlay is hidden once that answer reaches dayWorkoutsObserver.
            val dateSelected: Date = controlCalendar.time
            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }
            val formattedDate = dayFormat.format(dateSelected)
            viewModel.searchCalendarLogsInDay(formattedDate)
        } else {
            // Without month data no log request follows, so the overlay has to be hidden here.
            adapter?.calendarHolder?.bind()
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_workouts).isNestedScrollingEnabled = false
    }


    private val dayWorkoutsObserver = Observer<Pair<String, ArrayList<CalendarLogs>>> { pair ->
        val (day, logs) = pair

        val calendarAdapter = adapter
        if (calendarAdapter != null) {
            // The day string is read as midnight in the device zone, as workoutsObserver formats it.
            calendarAdapter.calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).apply {
                timeZone = TimeZone.getDefault()
            }.parse(day)
            calendarAdapter.calendarHolder?.bind()
        }

        val logsAdapter = adapter
        if (logsAdapter != null) {
            // The logs follow the first item of the list
            val removedCount = logsAdapter.itemCount - 1
            logsAdapter.notifyItemRangeRemoved(1, removedCount)
            logsAdapter.calendarLogs.clear()
            logsAdapter.calendarLogs.addAll(logs)
            logsAdapter.notifyItemRangeInserted(1, logsAdapter.itemCount - 1)
        }

        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_tab_calendar, container, false)

    override fun onStart() {
        super.onStart()
        // This runs each time the fragment becomes visible again, so the month is reloaded and
        // workoutsObserver refreshes the existing adapter rather than building another.
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
        viewModel.loadWorkoutsCalendar(controlCalendar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findNavController()
        // Dropping any adapter from an earlier view makes the first result after the view is
        // recreated build a new adapter and attach it to the new RecyclerView.
        initView()
        viewModel.workoutsLiveData.observe(viewLifecycleOwner, workoutsObserver)
        viewModel.logsLiveData.observe(viewLifecycleOwner, dayWorkoutsObserver)
    }

    override fun onDestroyView() {
        viewModel.workoutsLiveData.removeObserver(workoutsObserver)
        viewModel.logsLiveData.removeObserver(dayWorkoutsObserver)
        super.onDestroyView()
    }

    private fun initView() {
        adapter = null
    }

    override fun onDaySelected(day: String) {
        viewModel.searchCalendarLogsInDay(day)
    }

    override fun onMonthChanged(timeInMillis: Long) {
        // Loads the month holding timeInMillis through a new Calendar while controlCalendar keeps
        // its date, so a later onStart reloads controlCalendar's month.
        val dateSelected = Calendar.getInstance()
        dateSelected.timeInMillis = timeInMillis
        viewModel.loadWorkoutsCalendar(dateSelected)
    }

    override fun onLogClicked(calendarLog: CalendarLogs) {
        listener?.onLogSelected(calendarLog)
    }

    override fun onExerciseClicked(exercise: Exercise) {
        listener?.onExerciseSelected(exercise)
    }

    override fun onAddClicked() {
        // Keeps controlCalendar's day and puts in the current hour and minute, so a day at 00:00
        // tapped at 14:35 gives that day at 14:35. Seconds and milliseconds stay as
        // controlCalendar had them.
        val dateSelected = Calendar.getInstance()
        dateSelected.timeInMillis = controlCalendar.timeInMillis
        val actualHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val actualMin = Calendar.getInstance().get(Calendar.MINUTE)
        dateSelected.set(Calendar.HOUR_OF_DAY, actualHour)
        dateSelected.set(Calendar.MINUTE, actualMin)

        listener?.onTimeSelected(dateSelected.timeInMillis)
    }
}
