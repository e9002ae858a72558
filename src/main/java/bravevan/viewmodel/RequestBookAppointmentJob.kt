/*
 * Books the chosen slot through the repository on the IO dispatcher and publishes whether it
 * succeeded as a boolean.
 */
package bravevan.viewmodel

import app.core.result.Result
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun InductionBookingDetailViewModel.bookAnAppointment(
    data: BookingData,
    bookingAction: BookingAction
) {
    val appointmentResponse = withContext(Dispatchers.IO) {
        // Without a staff id no request is made; that null falls to the elvis below and becomes a
        // Failure, so bookingSuccess turns false.
        data.idStaff?.let {
            braveVanRepository.bookAppointment(
                idActivity = bookingAction.idMemberGroupTask ?: 0,
                idStaffAssign = bookingAction.idTask ?: 0,
                idStaff = it.toInt(),
                dateTime = data.date
            )
        }
    } ?: Result.Failure(Throwable(), null)

    bookingSuccess.value = appointmentResponse is Result.Success
}
