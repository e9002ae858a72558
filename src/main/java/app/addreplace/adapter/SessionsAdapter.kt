/*
 * Lists a workout's sessions below a header row holding the toolbar back button, the goal images
 * and the workout name, so adapter position p holds listSessions[p - 1]. The init block scans
 * session states once to fix clickableLimit, and each card forwards clicks to the ValueListener
 * with its list index only up to that limit. Cards show a state icon, a duration in minutes from
 * minutesOf and, when present, the completion date reprinted with the formatDate pattern.
 */
package app.addreplace.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.calendar.contract.ValueListener
import app.ui.holder.ButtonViewHolder
import app.ui.holder.DelegateClickListener
import app.ui.holder.TextViewHolder
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutResume
import com.zalnerix.common.entities.api.training.sessions.MemberWorkoutSession
import com.zalnerix.common.ui.ToolbarComponent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class SessionsAdapter(
    private val resume: MemberWorkoutResume,
    private val listSessions: List<MemberWorkoutSession>,
    private val actions: ValueListener,
    private val formatDate: String
) : Adapter<ViewHolder>() {

    // Adapter position of the first unfinished session; later sessions ignore clicks
    var clickableLimit: Int

    override fun getItemCount(): Int = listSessions.size + 1

    /**
     * Finds the first session whose sessionState is not 0 and adds one to its index for the
     * header. With states [0, 0, 1, 1] the limit is 2 and clickableLimit is 3, so cards at
     * positions 1 to 3 react. If every state is 0, clickableLimit stays 0 and no card reacts.
     */
    init {
        var limit = -1
        val size = listSessions.size
        for (i in 0 until size) {
            if (listSessions[i].sessionState != 0) {
                limit = i
                break
            }
        }
        clickableLimit = limit + 1
    }

    /**
     * Only position 0 is the header (type 0); every later position is a session card.
     */
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_sessions_training, parent, false)
                TextViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.content_card_session_training, parent, false)
                ButtonViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        when (holder) {
            is TextViewHolder -> {
                val toolbar = holder.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component)
                val btnBack = toolbar.findViewById<ImageView>(R.id.iv_back)
                btnBack.setOnClickListener(DelegateClickListener(actions))
                holder.itemView.findViewById<TextView>(R.id.tv_training_title).text =
                    holder.itemView.context.getString(R.string.txt_my_routine)
                val urlMainImage = resume.urlImageGoal
                val imageTraining = holder.itemView.findViewById<ImageView>(R.id.image_training)
                val urlBgImage = resume.urlImageGoalBackground
                // Glide shows the background image as a thumbnail request until the main goal
                // image has loaded into the same view.
                val thumb = Glide.with(imageTraining)
                    .load(urlMainImage)
                    .thumbnail(Glide.with(imageTraining).load(urlBgImage))
                thumb.into(imageTraining)
                holder.itemView.findViewById<TextView>(R.id.tv_training_description).apply {
                    text = resume.nameWorkout
                    visibility = View.VISIBLE
                }
            }
            else -> {
                val sessionHolder = holder as ButtonViewHolder
                val session: MemberWorkoutSession = listSessions[position - 1]
                val ctx: Context = sessionHolder.itemView.context
                val iconSession =
                    sessionHolder.itemView.findViewById<ImageView>(R.id.iv_status_session)
                val tvDuration =
                    sessionHolder.itemView.findViewById<TextView>(R.id.tv_durantion_session)

                // State 0 is drawn as done, with a green check and the time actually spent; any
                // other state gets the round icon and the planned total time.
                when (session.sessionState) {
                    0 -> {
                        iconSession.setImageResource(R.drawable.ic_check_circle)
                        // mutate gives this view its own drawable copy, so the green tint does not
                        // spread to other views that share the resource.
                        iconSession.drawable.mutate()
                            .setTint(ContextCompat.getColor(ctx, R.color.status_green))
                        tvDuration.text = ctx.getString(
                            R.string.txt_session_training_duration,
                            minutesOf(session.totalTimeSessionMade)
                        )
                    }
                    else -> {
                        iconSession.setImageResource(R.drawable.ic_round)
                        tvDuration.text = ctx.getString(
                            R.string.txt_session_training_duration,
                            minutesOf(session.totalTimeSession)
                        )
                    }
                }

                sessionHolder.itemView.findViewById<TextView>(R.id.tv_name_session).text =
                    ctx.getString(
                        R.string.txt_sessions_enumerator,
                        session.numberSession
                    )

                sessionHolder.itemView.findViewById<TextView>(R.id.tv_validated_session).apply {
                    // A completion date is parsed with a fixed date-time pattern and reprinted
                    // with formatDate. Without one the text is cleared, so a recycled card does
                    // not keep an older date.
                    session.dateCompleted?.let {
                        val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        val date = parser.parse(it)
                        val formatter = SimpleDateFormat(formatDate)
                        val text = formatter.format(date)
                        this.text =
                            ctx.getString(R.string.txt_validate_to_date, text)
                    } ?: run {
                        text = null
                    }
                }

                // Clicks pass the list index, position - 1, and only for positions up to
                // clickableLimit; later cards ignore the tap.
                holder.itemView.setOnClickListener {
                    when {
                        position <= clickableLimit -> actions.onValueChanged(position - 1)
                    }
                }
            }
        }
    }

    /**
     * Turns an HH:mm:ss string into whole minutes and drops the seconds, so "01:25:40" gives 85.
     * Unparseable text or a null parse result yields 0.
     */
    private fun minutesOf(time: String): Int {
        val fmt = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        return try {
            val startDate = fmt.parse(time)
            if (startDate != null) {
                val calendar = Calendar.getInstance()
                calendar.time = startDate
                return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
            }
            0
        } catch (e: ParseException) {
            0
        }
    }

}
