package bravevan.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.app.core.repository.bravevan.BraveVanRepository
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import data.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The slots of one induction task, and booking or cancelling its appointment. */
class InductionBookingDetailViewModel(
    settingsRepository: SettingsRepository,
    val braveVanRepository: BraveVanRepository
) : ViewModel() {

    /** Null after a failed load. */
    val bookings = ObservableValue<ArrayList<BookingData>?>()
    val bookingSuccess = ObservableValue<Boolean>()
    /** The member's regional settings: the week selector starts on their first week day. */
    val regionalSettings = lazy { settingsRepository.getRegionalSettings() }

    fun getBookings(idTask: Int, date: String) = load { braveVanRepository.getBookings(idTask, date) }

    fun getFreeTaskSlots(idStaffAssignTask: Int, duration: Int?) =
        load { braveVanRepository.getFreeTaskSlots(idStaffAssignTask, duration) }

    fun getMemberGroupTaskBookings(idMemberGroupTask: Int, idTask: Int, duration: Int?) =
        load { braveVanRepository.getMemberGroupTaskBookings(idMemberGroupTask, idTask) }

    private fun load(call: () -> Result<ArrayList<BookingData>>) {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { call() }
            bookings.value = (result as? Result.Success)?.data
        }
    }
}

suspend fun InductionBookingDetailViewModel.cancelStaffAssignTask(idTask: Int, idStaffAssignTask: Int) {
    val result = withContext(Dispatchers.IO) { braveVanRepository.cancelStaffAssignTask(idTask, idStaffAssignTask) }
    bookingSuccess.value = result is Result.Success
}

/** Cancels the booked appointment [data], so the task goes back to the assistant to be booked again. */
suspend fun InductionBookingDetailViewModel.assignTaskInductionAssist(data: BookingData, idTask: Int) {
    val result = withContext(Dispatchers.IO) { braveVanRepository.cancelAppointment(idTask, data.date) }
    bookingSuccess.value = result is Result.Success
}
