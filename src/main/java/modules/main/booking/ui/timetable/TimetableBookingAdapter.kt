/*
 * Draws each schedule's name and time, and either its booked state or the places left. The action
 * button shows only on the row whose position equals selected. The adapter observes nothing
 * itself: the fragment copies schedules and selected from the presenter and calls
 * notifyDataSetChanged. Both clicks go to ScheduleClickListener with the presenter, the position
 * and the schedule.
 */
package modules.main.booking.ui.timetable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.booking.Schedule
import kotlinx.android.synthetic.main.item_timetable_booking.view.*
import modules.main.booking.presenter.BookingPresenter
import unnamed.ScheduleClickListener

/** The timetable's rows: a row selects its schedule; the selected row shows its book or cancel action. */
class TimetableBookingAdapter(private val presenter: BookingPresenter) :
    RecyclerView.Adapter<TimetableBookingAdapter.Holder>() {

    var schedules: List<Schedule> = emptyList()
    /**
     * This is a position in schedules, not a schedule id. Null never equals a position, so then no
     * row is activated and no button shows.
     */
    var selected: Int? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_timetable_booking, parent, false))

    override fun getItemCount() = schedules.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val schedule = schedules[position]
        with(holder.itemView) {
            // Keeps the five characters from index 11, which is HH:mm for a string of the form
            // yyyy-MM-ddTHH:mm:ss; a date shorter than 16 characters throws.
            val time = schedule.date.substring(11, 16)
            tv_timetable_schedule_name.text = schedule.name
            // Places left is capacity minus bookings, so capacity 20 with 18 bookings shows 2.
            tv_timetable_schedule_state.text = if (schedule.isBooked) context.getString(R.string.txt_timetable_booked_row, time)
            else context.getString(R.string.txt_timetable_places, time, schedule.capacity - schedule.bookings)
            isActivated = position == selected
            // Rows are recycled, so visibility is set in both branches; a reused row would
            // otherwise keep the button of an earlier selection.
            btn_timetable_schedule_action.visibility = if (position == selected) View.VISIBLE else View.GONE
            btn_timetable_schedule_action.setText(if (schedule.isBooked) R.string.btn_txt_cancel_booking else R.string.btn_txt_book)
            // The row and its button get listeners that differ only in the first argument, 0 for
            // the row and 1 for the button. They are set anew on each bind so a recycled row
            // reports its current position and schedule.
            setOnClickListener(ScheduleClickListener(0, position, presenter, schedule))
            btn_timetable_schedule_action.setOnClickListener(ScheduleClickListener(1, position, presenter, schedule))
        }
    }
}
