/*
 * Shows the bookable or booked slots for one booking action taken from the navigation arguments,
 * and reports the outcome of a booking. onViewCreated fills the header from those arguments,
 * prepares the list, registers two LiveData observers, then starts one of three loads: free slots
 * for a staff-assigned task, week-calendar-driven bookings for BOOK_APPOINTMENT, or member group
 * task bookings otherwise. Choosing a day in the calendar reloads the bookings and shows the
 * progress bar until bookingsObserver hides it and swaps in a new adapter. bookingResultObserver
 * shows a success or error dialog for BOOK_APPOINTMENT and navigates back for other action types.
 */
package com.zalnerix.bravevan.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.calendaritem.CalendarWeekSelector
import com.zalnerix.calendaritem.OnCalendarWeekSelectorListener
import com.zalnerix.calendaritem.model.CalendarDate
import app.ui.dialog.ResultDialog
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import com.zalnerix.common.ui.ToolbarComponent
import app.util.DateFormatter
import app.util.DateTimeUtils
import com.zalnerix.bravevan.adapters.BookingDetailAdapter
import bravevan.ui.bookingdetail.BackButtonListener
import bravevan.ui.bookingdetail.BookingConfirmListener
import bravevan.ui.bookingdetail.InductionBookingDetailFragmentArgs
import bravevan.viewmodel.InductionBookingDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Booking detail screen
 */
class InductionBookingDetailFragment : Fragment() {

    companion object {
        /**
         * Zero is the fallback for a null idTask or idMemberGroupTask, and also the index used to
         * read the first booking.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * bookingAction here decides the header text, which load runs and how both observers react, so
     * every lifecycle step below reads it.
     */
    val navArgs: InductionBookingDetailFragmentArgs by navArgs()
    val viewModel: InductionBookingDetailViewModel by viewModel()

    /** What BookingConfirmListener reaches the fragment through. */
    class FragmentRef(val fragment: InductionBookingDetailFragment)

    /**
     * Date selected listener
     */
    private val dateSelectionListener = object : OnCalendarWeekSelectorListener {
        // Hides both the list and the empty label so stale results are not shown while loading;
        // the progress bar stays visible until bookingsObserver hides it, and the selected date
        // string is passed to getBookings unchanged.
        override fun onCalendarWeekSelected(date: String) {
            requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.frame_not_data).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility = View.VISIBLE
            viewModel.getBookings(navArgs.bookingAction.idTask ?: DEFAULT_VALUE, date)
        }
    }

    /**
     * Bookings observer
     */
    private val bookingsObserver =
        Observer { bookings: ArrayList<BookingData>? ->
            requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility = View.GONE
            // A null emission is treated as a load failure: only a toast is shown, so the list and
            // empty label keep whatever visibility they had, which after a calendar selection
            // means both stay hidden.
            if (bookings != null) {
                // When cancelling, the action text names the date of the first booking (index 0),
                // localized with the txt_format_date_2 pattern; an empty list leaves the text
                // unchanged.
                if (navArgs.bookingAction.type == BookingActionType.CANCEL_APPOINTMENT && bookings.isNotEmpty()) {
                    val actionText =
                        requireView().findViewById<AppCompatTextView>(R.id.tv_booking_detail_action_text)
                    actionText.text =
                        getString(
                            R.string.txt_booking_asigned_msg,
                            DateFormatter.formatLocalizedDate(
                                bookings[DEFAULT_VALUE].date,
                                requireContext(),
                                R.string.txt_format_date_2
                            )
                        )
                }

                // The confirm listener gets the fragment wrapped in FragmentRef, so adapter items
                // report confirmations back to this screen.
                val rvBookingDetail = requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list)
                // A new adapter is built on every emission, so the list is replaced rather than
                // merged.
                rvBookingDetail.adapter =
                    BookingDetailAdapter(
                        bookings,
                        navArgs.bookingAction,
                        BookingConfirmListener(FragmentRef(this))
                    )
                // An empty list shows the no-data label, but the list itself is not made visible.
                if (bookings.isEmpty()) {
                    requireView().findViewById<TextView>(R.id.frame_not_data).visibility = View.VISIBLE
                } else {
                    // Show the list with a fade-in animation
                    val rvBookingDetailList = requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list)
                    // The list is only made visible for a non-empty result, so the fade-in runs on
                    // each non-empty emission.
                    rvBookingDetailList.visibility = View.VISIBLE
                    rvBookingDetailList.startAnimation(
                        AnimationUtils.loadAnimation(rvBookingDetailList.context, R.anim.anim_fade_in)
                    )
                }
            } else {
                // Uses the nullable context, so the toast depends on the fragment still being
                // attached.
                Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * Booking result observer
     */
    private val bookingResultObserver =
        Observer { success: Boolean ->
            if (success) {
                // Only BOOK_APPOINTMENT gets a confirmation dialog; both its button and its close
                // action leave the screen through onBackPressed.
                if (navArgs.bookingAction.type == BookingActionType.BOOK_APPOINTMENT) {
                    // The same action runs for the dialog button and for closing the dialog
                    val onResultClosed: () -> Unit = { activity?.onBackPressed() }
                    val resultData = ResultData(
                        title = getString(R.string.txt_congratulations),
                        subtitle = getString(R.string.txt_booking_completed),
                        text1 = getString(R.string.txt_booking_completed_msg),
                        text2 = getString(R.string.txt_booking_add_diary),
                        type = TypeResultScreen.DOUBLE_TEXT,
                        level = LevelResultScreen.SUCCESS,
                        listener1 = { onResultClosed() },
                        closeAction = onResultClosed
                    )
                    // The dialog is shown with an empty tag on the parent fragment manager.
                    ResultDialog.newInstance(resultData).show(parentFragmentManager, "")
                } else {
                    // For every other action type a successful result leaves the screen at once,
                    // with no dialog.
                    activity?.onBackPressed()
                }
            } else {
                // A failed booking shows an error dialog with no listeners, so the user stays on
                // the list and can pick another slot.
                if (navArgs.bookingAction.type == BookingActionType.BOOK_APPOINTMENT) {
                    val resultData = ResultData(
                        title = getString(R.string.txt_ops),
                        subtitle = getString(R.string.txt_something_didnt_go_well),
                        text1 = getString(R.string.txt_cant_reservation),
                        text2 = getString(R.string.txt_cant_reservation_message),
                        type = TypeResultScreen.DOUBLE_TEXT,
                        level = LevelResultScreen.ERROR
                    )
                    ResultDialog.newInstance(resultData).show(parentFragmentManager, "")
                } else {
                    // Non-booking actions navigate back even on failure, the same as on success.
                    activity?.onBackPressed()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so the event fires once per fragment instance rather than each time
        // its view is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_InductionTaskSchedule", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_induction_booking_detail, container, false)
    }

    override fun onDestroyView() {
        // Both observers are removed before super.onDestroyView, while the view is still attached.
        viewModel.bookings.removeObserver(bookingsObserver)
        viewModel.bookingSuccess.removeObserver(bookingResultObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val txtComeOn = getString(R.string.txt_come_on)
        requireView().findViewById<View>(R.id.header_double_text)
            .findViewById<TextView>(R.id.header_title_double_text).text = txtComeOn
        requireView().findViewById<View>(R.id.header_double_text)
            .findViewById<TextView>(R.id.header_subtitle_double_text).text = navArgs.bookingAction.name

        // A null description hides the body text view instead of leaving it empty.
        if (navArgs.bookingAction.description != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_booking_detail_body_text).text =
                navArgs.bookingAction.description
        } else requireView().findViewById<AppCompatTextView>(R.id.tv_booking_detail_body_text).visibility = View.GONE

        //View Bookings
        requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list).setHasFixedSize(true)
        // Without a layout manager the RecyclerView would not lay out the adapter's items.
        requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list).layoutManager =
            LinearLayoutManager(context)
        // The back arrow inside the toolbar component gets a BackButtonListener holding this
        // fragment.
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component).findViewById<ImageView>(
            R.id.iv_back
        ).setOnClickListener(BackButtonListener(this))

        //Observers
        viewModel.bookings.observe(viewLifecycleOwner, bookingsObserver)
        // Observers are attached to the view lifecycle before any load starts, so results from the
        // loads below reach them.
        viewModel.bookingSuccess.observe(viewLifecycleOwner, bookingResultObserver)

        // Get Bookings
        val idStaffAssignTask = navArgs.bookingAction.idStaffAssignTask
        // A staff-assigned task skips the calendar entirely and asks for free slots of that
        // assignment for the action's duration.
        if (idStaffAssignTask != null) {
            requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail).visibility =
                View.GONE
            viewModel.getFreeTaskSlots(idStaffAssignTask.toInt(), navArgs.bookingAction.duration)
        } else {
            if (navArgs.bookingAction.type == BookingActionType.BOOK_APPOINTMENT) {
                // The calendar is configured only while a context is available, because the
                // weekday letters and month names are built from it.
                context?.let { context ->
                    // A first week day of 7 starts the week on Sunday
                    val firstWeekDay =
                        if (viewModel.regionalSettings.value.firstWeekDay == 7) {
                            CalendarDate.SUNDAY
                        } else {
                            // Any firstWeekDay other than 7, for example 1, starts the week on
                            // Monday.
                            CalendarDate.MONDAY
                        }

                    // The weekday letters and month names are copied into ArrayLists before being
                    // handed to the selector.
                    val letterDays = arrayListOf<String>()
                    letterDays.addAll(DateTimeUtils.weekdayLetters(context))

                    val monthsName = arrayListOf<String>()
                    monthsName.addAll(DateTimeUtils.monthNames(context))

                    // The listener is attached before initCalendarWeekSelectorView, so later day
                    // selections reach dateSelectionListener.
                    requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail)
                        .setCalendarWeekSelectorListener(
                            dateSelectionListener
                        )
                    requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail)
                        .setArrayLetterDays(letterDays)
                    requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail)
                        .setArrayMonthsName(monthsName)
                    requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail)
                        .initCalendarWeekSelectorView(DateTimeUtils.now(), firstWeekDay)
                }
                val actionText =
                    requireView().findViewById<AppCompatTextView>(R.id.tv_booking_detail_action_text)
                actionText.text = getString(R.string.txt_booking_date_msg)
                // The first load uses the current moment formatted as yyyy-MM-dd'T'HH:mm:ss in the
                // default locale; later loads come from calendar selections.
                viewModel.getBookings(
                    navArgs.bookingAction.idTask ?: DEFAULT_VALUE,
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(Date())
                )
            } else {
                requireView().findViewById<CalendarWeekSelector>(R.id.component_calendar_booking_detail).visibility =
                    View.GONE
                // Remaining action types, such as cancelling, hide the calendar and load bookings
                // for the member group task, using 0 for any missing id.
                viewModel.getMemberGroupTaskBookings(
                    navArgs.bookingAction.idMemberGroupTask ?: DEFAULT_VALUE,
                    navArgs.bookingAction.idTask ?: DEFAULT_VALUE,
                    navArgs.bookingAction.duration
                )
            }
        }
    }
}
