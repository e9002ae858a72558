package com.zalnerix.bravevan.callback

import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData

/** A slot picked in the booking detail list. */
interface BookingActionCallback {
    fun onConfirm(data: BookingData, dateTime: Int?)
}
