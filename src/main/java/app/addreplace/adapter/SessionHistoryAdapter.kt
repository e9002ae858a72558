/*
 * Lists an exercise's session history as a header row followed by one row per month entry of
 * sessionHistoryList. Each month row shows the month name and, inside its container, one child
 * view per group of sessions sharing an idDetail, labelled with that group's first session's
 * completion date. Dates arrive as UTC text, are parsed in UTC and reformatted with the regional
 * date pattern in the user's IANA time zone. Tapping a child hands its whole group to the
 * HistoryCallback through SessionClickListener.
 */
package app.addreplace.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.historical.HistoricalSessionsList
import app.util.DateTimeUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class SessionHistoryAdapter(
    private val context: Context,
    private val sessionHistoryList: HistoricalSessionsList,
    private val regionalConfig: RegionalConfigurationDataSettings,
    private val exercise: Exercise,
    private val listener: HistoryCallback,
    private val timeZoneData: TimeZoneData
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One extra row for the header, so three month entries give four rows.
     */
    override fun getItemCount(): Int {
        return sessionHistoryList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SessionGroupHolder -> {
                // Position 0 is the header, so month rows are shifted by one: position 1 reads
                // entry 0.
                val historicalSessionsListItem = sessionHistoryList[position - 1]
                val months = ArrayList<String>().apply {
                    addAll(DateTimeUtils.monthNames(holder.context))
                }
                holder.itemView.findViewById<TextView>(R.id.tv_series_name).text =
                    months[historicalSessionsListItem.month - 1]
                // Recycled holders keep children added on an earlier bind, so the container is
                // emptied before new ones are added.
                holder.itemView.findViewById<LinearLayout>(R.id.ly_contents).removeAllViews()
                // Pairs of idDetail and its sessions, built in ascending id order; sortedBy is
                // stable, so a group's sessions keep their list order and group.second[0] is the
                // first listed session, not necessarily the earliest.
                val groups = arrayListOf<Pair<Long, ArrayList<HistoricalSession>>>()

                // Group the sessions by their detail id
                historicalSessionsListItem.sessions.sortedBy {
                    it.idDetail
                }.forEach { session ->
                    groups.find { it.first == session.idDetail }?.second?.add(session)
                        ?: groups.add(Pair(session.idDetail, arrayListOf(session)))
                }

                // Groups are shown in order of their first session's completion date. Every group
                // holds at least one session, so index 0 exists.
                groups.sortedBy { group ->
                    group.second[0].dateCompleted
                }.forEach { group ->
                    val date = group.second.first().dateCompleted
                    // The quoted 'Z' is matched as plain text, not read as an offset, so the
                    // parser's zone must be set to UTC explicitly.
                    val zone = TimeZone.getTimeZone("UTC")
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                        .apply {
                            timeZone = zone
                        }
                    // parse throws ParseException on text that does not fit this pattern; nothing
                    // here catches it.
                    val completedDate = sdf.parse(date)
                    val dateFormat = regionalConfig.date
                    // Formatting in the user's zone can move the shown day: 23:30 UTC in a zone
                    // two hours ahead shows the next day.
                    val formattedDate = SimpleDateFormat(dateFormat, Locale.getDefault()).apply {
                        this.timeZone = timeZoneData.timeZoneByIana
                    }.format(completedDate)

                    // The item carries the whole group, so the callback gets every session for
                    // that idDetail, not only the first.
                    with(
                        SessionItem(
                            formattedDate, exercise, group, listener
                        )
                    ) {
                        val layout =
                            holder.itemView.findViewById<LinearLayout>(R.id.ly_contents)
                        // With a null parent the item root's layout_ attributes are ignored; the
                        // container's default layout params apply on addView.
                        val itemView =
                            LayoutInflater.from(holder.itemView.context)
                                .inflate(
                                    R.layout.itemview_content_session_history, null, false
                                )
                        itemView.setOnClickListener(
                            SessionClickListener(
                                this
                            )
                        )

                        val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
                        tvDate.text = this.date
                        layout.addView(itemView)
                    }
                }
            }
            is HistoryHeaderHolder ->
                holder.itemView.findViewById<TextView>(R.id.tv_exercise_name).text =
                    exercise.exercise
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Type 1 comes only from position 0; every other type builds a month holder.
            1 ->
                HistoryHeaderHolder(
                    inflater.inflate(R.layout.session_history_header, parent, false), context
                )
            else -> SessionGroupHolder(
                inflater.inflate(R.layout.itemview_header_session_history, parent, false), context
            )
        }
    }

    // 1: header, 2: month group
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> 1
            else -> 2
        }
    }
}
