package modules.main.booking.ui.timetable

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.booking.realtime.BookingException
import app.booking.realtime.BookingHubClient
import app.booking.realtime.BookingListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.timetablebooking.TimetableBookingAction
import kotlinx.android.synthetic.main.fragment_timetable_booking.*
import modules.main.booking.presenter.BookingPresenter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.RecyclerScrollRunnable

/**
 * The timetable of the day the diary asked for (arg timetableBookingAction), scrolled to its schedule.
 * Listens to the realtime booking hub and shows each result it reports.
 */
class TimetableBookingFragment : Fragment(R.layout.fragment_timetable_booking), BookingListener {

    private val presenter: BookingPresenter by viewModel()
    private val hubClient: BookingHubClient by inject()

    /** The schedule id to scroll to once the list holds it; cleared by [RecyclerScrollRunnable]. */
    @JvmField
    var pendingScroll: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val action = requireArguments().getParcelable<TimetableBookingAction>("timetableBookingAction")!!
        if (savedInstanceState == null) pendingScroll = action.idSchedule
        val adapter = TimetableBookingAdapter(presenter)
        rv_timetable_booking_list.adapter = adapter
        presenter.schedules.observe(viewLifecycleOwner) { schedules ->
            adapter.schedules = schedules
            adapter.notifyDataSetChanged()
            val position = schedules.indexOfFirst { it.id == pendingScroll }
            if (position >= 0) rv_timetable_booking_list.post(RecyclerScrollRunnable(0, position, this))
        }
        presenter.selected.observe(viewLifecycleOwner) {
            adapter.selected = it
            adapter.notifyDataSetChanged()
        }
        if (presenter.schedules.value == null) presenter.load(action.date.take(10))
        hubClient.setListener(this).connect()
    }

    override fun onDestroyView() {
        hubClient.setListener(null)
        super.onDestroyView()
    }

    override fun onConnectionId(connectionId: String) = show(R.string.txt_timetable_connected, connectionId)

    override fun onBookingBooked() = show(R.string.txt_timetable_booked)

    override fun onBookingCanceled() = show(R.string.txt_timetable_canceled)

    override fun onBookingError(exception: BookingException) =
        show(R.string.txt_timetable_booking_error, exception.msg.orEmpty())

    /** The hub calls from its own thread: the text is set on the main thread while the view exists. */
    private fun show(message: Int, vararg args: Any) {
        activity?.runOnUiThread { if (view != null) tv_timetable_booking_status.text = getString(message, *args) }
    }
}
