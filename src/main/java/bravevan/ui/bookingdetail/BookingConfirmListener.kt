/*
 * Handles a confirmed slot choice by starting the matching view-model request in the view model's
 * coroutine scope. For a cancel action it first shows a yes/no warning dialog, and only the yes
 * button hides the list, shows the progress bar and starts a request. Any other action does this
 * at once. Which request runs depends on the booking action in the fragment's navigation
 * arguments.
 */
package bravevan.ui.bookingdetail

import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import app.ui.dialog.ResultDialog
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import com.zalnerix.bravevan.callback.BookingActionCallback
import com.zalnerix.bravevan.ui.fragments.InductionBookingDetailFragment.FragmentRef
import bravevan.viewmodel.assignTaskInductionAssist
import bravevan.viewmodel.bookAnAppointment
import bravevan.viewmodel.cancelStaffAssignTask
import kotlinx.coroutines.launch

class BookingConfirmListener(
    private val fragmentRef: FragmentRef
) : BookingActionCallback {
    override fun onConfirm(data: BookingData, dateTime: Int?) {
        with(fragmentRef) {
            // Only CANCEL_APPOINTMENT gets the warning dialog; every other action type books
            // without asking.
            if (fragment.navArgs.bookingAction.type == BookingActionType.CANCEL_APPOINTMENT) {
                val resultData = ResultData().apply {
                    this.title = fragment.getString(R.string.txt_warning)
                    this.subtitle = fragment.getString(R.string.txt_question_cancel_appointment)
                    this.text1 = fragment.getString(R.string.txt_cancel_appointment_explanation)
                    this.type = TypeResultScreen.DOUBLE_BUTTON_TEXT
                    this.level = LevelResultScreen.WARNING
                    this.textButton1 = fragment.getString(R.string.btn_txt_yes)
                    this.textButton2 = fragment.getString(R.string.btn_txt_no)
                    // listener1 is attached to the first button, labelled yes; no second listener
                    // is set here, so "no" starts no work.
                    this.listener1 = object : ResultDialog.ConfirmListener {
                        override fun onConfirm() {
                            // The list is swapped for the progress bar before the launch, and
                            // nothing in this listener switches them back.
                            fragment.requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list)
                                .visibility = View.GONE
                            fragment.requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility =
                                View.VISIBLE
                            // A non-null idStaffAssignTask selects cancelling that assignment; a
                            // missing idTask falls back to 0.
                            if (fragment.navArgs.bookingAction.idStaffAssignTask != null) {
                                fragment.viewModel.viewModelScope.launch {
                                    fragment.viewModel.cancelStaffAssignTask(
                                        fragment.navArgs.bookingAction.idTask ?: 0,
                                        fragment.navArgs.bookingAction.idStaffAssignTask?.toInt() ?: 0
                                    )
                                }
                            } else {
                                // Without a staff-assign id, the same confirmation calls
                                // assignTaskInductionAssist with the chosen slot data and the task
                                // id, again 0 if absent.
                                fragment.viewModel.viewModelScope.launch {
                                    fragment.viewModel.assignTaskInductionAssist(
                                        data,
                                        fragment.navArgs.bookingAction.idTask ?: 0
                                    )
                                }
                            }
                        }
                    }
                }
                // The dialog goes on the parent fragment manager with an empty tag.
                ResultDialog.newInstance(resultData).show(fragment.parentFragmentManager, "")
            } else {
                fragment.requireView().findViewById<RecyclerView>(R.id.rv_booking_detail_list)
                    .visibility = View.GONE
                fragment.requireView().findViewById<ProgressBar>(R.id.progressBar_loading).visibility = View.VISIBLE
                // viewModelScope keeps the request alive while the view is hidden but cancels it
                // when the view model is cleared.
                fragment.viewModel.viewModelScope.launch {
                    fragment.viewModel.bookAnAppointment(
                        data = data,
                        bookingAction = fragment.navArgs.bookingAction
                    )
                }
            }
        }
    }
}
