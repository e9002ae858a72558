/*
 * Binds each OnBoardingTask to an item_induction_task row with its name and a state line: a fixed
 * text when performed, the booked text with its date when booked, and its description otherwise.
 * Performed rows get their tap listener cleared. Other rows navigate to the booking detail with a
 * BookingAction built from the task, typed as a cancel for booked tasks and as a booking
 * otherwise.
 */
package com.zalnerix.bravevan.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.induction.navigation.directions.BraveVanListFragmentDirections
import app.util.DateFormatter
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.onboarding.OnBoardingTask
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanActionType
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType

/**
 * The induction tasks with their state. A pending task opens its booking, a booked one its
 * appointment (to cancel it, its date shown in [datePattern]); a performed task opens nothing.
 */
class InductionTaskAdapter(
    private val tasks: Array<OnBoardingTask>,
    private val navController: NavController,
    private val datePattern: String
) : RecyclerView.Adapter<InductionTaskAdapter.TaskHolder>() {

    class TaskHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = tasks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TaskHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_induction_task, parent, false))

    override fun onBindViewHolder(holder: TaskHolder, position: Int) {
        val task = tasks[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_induction_task_name).text = task.name
        view.findViewById<TextView>(R.id.tv_induction_task_state).text = when (task.state) {
            BraveVanActionType.ACTION_PERFORMED.id -> view.context.getString(R.string.txt_induction_task_performed)
            // A null task date becomes an empty string before conversion; the output pattern is
            // datePattern followed by HH:mm, so dd/MM/yyyy gives dd/MM/yyyy HH:mm.
            BraveVanActionType.ACTION_BOOKED.id -> view.context.getString(
                R.string.txt_induction_task_booked, DateFormatter.convertFormat(task.date.orEmpty(), "yyyy-MM-dd'T'HH:mm:ss", "$datePattern HH:mm")
            )
            else -> task.description
        }
        // Passing null matters on recycling: a holder that showed a tappable task must lose its
        // old listener when it is rebound to a performed one.
        view.setOnClickListener(if (task.state == BraveVanActionType.ACTION_PERFORMED.id) null else View.OnClickListener {
            val type = if (task.state == BraveVanActionType.ACTION_BOOKED.id) BookingActionType.CANCEL_APPOINTMENT
            else BookingActionType.BOOK_APPOINTMENT
            // The task's fields go into BookingAction by position, with the chosen type as the
            // sixth argument.
            navController.navigate(BraveVanListFragmentDirections.actionToBookingDetail(
                BookingAction(task.idMemberGroupTask, task.idStaffAssignTask, task.idTask, task.name, task.description, type, task.urlImage, task.duration, task.date)
            ))
        })
    }
}
