/*
 * Binds each BookingData to an item_booking_detail row showing its reformatted server date and its
 * staff name. The date pattern depends on bookingAction.type: day and time when cancelling, the
 * time alone otherwise. Tapping a row passes its slot to callback.onConfirm with no dateTime.
 */
package com.zalnerix.bravevan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import com.proyecto.fitship.R
import com.zalnerix.bravevan.callback.BookingActionCallback
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData

/**
 * The slots of a task (its time and staff member) to book one, or the member's appointment to
 * cancel it (its day and time); a tap hands the slot to [callback].
 */
class BookingDetailAdapter(
    private val bookings: ArrayList<BookingData>,
    private val bookingAction: BookingAction,
    private val callback: BookingActionCallback
) : RecyclerView.Adapter<BookingDetailAdapter.SlotHolder>() {

    class SlotHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = bookings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlotHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_booking_detail, parent, false))

    override fun onBindViewHolder(holder: SlotHolder, position: Int) {
        val data = bookings[position]
        // Every action type other than CANCEL_APPOINTMENT, not only BOOK_APPOINTMENT, gets the
        // time-only pattern.
        val pattern = if (bookingAction.type == BookingActionType.CANCEL_APPOINTMENT) "dd/MM HH:mm" else "HH:mm"
        holder.itemView.findViewById<TextView>(R.id.tv_booking_detail_time).text =
            DateFormatter.convertFormat(data.date, "yyyy-MM-dd'T'HH:mm:ss", pattern)
        holder.itemView.findViewById<TextView>(R.id.tv_booking_detail_staff).text = data.staffName
        // The lambda captures this position's data, so each rebind replaces the listener with one
        // for the new slot; the second argument is always null here.
        holder.itemView.setOnClickListener { callback.onConfirm(data, null) }
    }
}
