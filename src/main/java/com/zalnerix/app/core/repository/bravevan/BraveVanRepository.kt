/*
 * Wraps each induction endpoint in resultOf with an empty instance of its result type as the
 * default, calling ApiClient on the caller's thread. The three slot queries share one Gson type
 * token, so their JSON arrays parse as ArrayList<BookingData>. The writes send a map body or none,
 * with ids in the path or the query.
 */
package com.zalnerix.app.core.repository.bravevan

import app.core.result.Result
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingData
import data.repository.ApiClient
import data.repository.resultOf

/** The member's induction assistant on the server: its tasks and their appointments. Blocking. */
class BraveVanRepository(private val apiClient: ApiClient) {

    /**
     * Built once from an anonymous TypeToken subclass, which keeps the generic element type that a
     * plain class literal would lose.
     */
    private val slots = object : TypeToken<ArrayList<BookingData>>() {}.type

    fun createAssistant(): Result<OnBoardingTaskList> =
        resultOf(OnBoardingTaskList()) { apiClient.send("POST", "induction/assistant", null, OnBoardingTaskList::class.java) }

    fun getOnBoardingTasks(): Result<OnBoardingTaskList> =
        resultOf(OnBoardingTaskList()) { apiClient.get("induction/tasks", OnBoardingTaskList::class.java) }

    /** Free slots for [idTask] on the day of [date], from its time on. */
    fun getBookings(idTask: Int, date: String): Result<ArrayList<BookingData>> =
        resultOf(ArrayList()) { apiClient.get("induction/tasks/$idTask/slots?date=$date", slots) }

    /**
     * A null duration is sent as 0.
     */
    fun getFreeTaskSlots(idStaffAssignTask: Int, duration: Int?): Result<ArrayList<BookingData>> =
        resultOf(ArrayList()) { apiClient.get("induction/staff-assign/$idStaffAssignTask/slots?duration=${duration ?: 0}", slots) }

    fun getMemberGroupTaskBookings(idMemberGroupTask: Int, idTask: Int): Result<ArrayList<BookingData>> =
        resultOf(ArrayList()) { apiClient.get("induction/appointments?idMemberGroupTask=$idMemberGroupTask&idTask=$idTask", slots) }

    fun bookAppointment(idActivity: Int, idStaffAssign: Int, idStaff: Int, dateTime: String): Result<JsonObject> =
        resultOf(JsonObject()) {
            // idActivity is sent under the key idMemberGroupTask, idStaffAssign under idTask, and
            // dateTime under date.
            val body = mapOf("idMemberGroupTask" to idActivity, "idTask" to idStaffAssign, "idStaff" to idStaff, "date" to dateTime)
            apiClient.send("POST", "induction/appointments", body, JsonObject::class.java)
        }

    /** Cancels the member's appointment for [idTask], handing the task back to the assistant. */
    fun cancelAppointment(idTask: Int, date: String): Result<JsonObject> =
        resultOf(JsonObject()) { apiClient.send("DELETE", "induction/appointments?idTask=$idTask&date=$date", null, JsonObject::class.java) }

    /**
     * Deletes by idStaffAssignTask in the path, with idTask as a query parameter.
     */
    fun cancelStaffAssignTask(idTask: Int, idStaffAssignTask: Int): Result<JsonObject> =
        resultOf(JsonObject()) { apiClient.send("DELETE", "induction/staff-assign/$idStaffAssignTask?idTask=$idTask", null, JsonObject::class.java) }
}
