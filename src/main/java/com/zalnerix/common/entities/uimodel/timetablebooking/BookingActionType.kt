/*
 * Whether a BookingAction books an appointment or cancels one; BookingAction defaults to booking.
 */
package com.zalnerix.common.entities.uimodel.timetablebooking

enum class BookingActionType { BOOK_APPOINTMENT, CANCEL_APPOINTMENT }
