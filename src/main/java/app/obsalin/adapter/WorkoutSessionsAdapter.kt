/*
 * Lists the sessions of a workout under a header card showing the routine title, the goal image
 * and the objective description. Position 0 is the header, and each later position maps to
 * sessions at position minus one. The header's back arrow and every session tap report to the same
 * ValueListener.
 */
package app.obsalin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ValueListener
import app.ui.holder.ButtonViewHolder
import app.ui.holder.DelegateClickListener
import app.ui.holder.TextViewHolder
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import com.zalnerix.common.ui.ToolbarComponent

class WorkoutSessionsAdapter(
    private val actions: ValueListener,
    private val workoutSession: WorkoutSession
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One header slot plus one card per session; an empty sessions list shows only the header.
     */
    override fun getItemCount(): Int = workoutSession.sessions.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextViewHolder -> {
                // The back arrow sits inside the ToolbarComponent, so it is looked up through that
                // component first.
                holder.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component)
                    .findViewById<ImageView>(R.id.iv_back)
                    .setOnClickListener(
                        DelegateClickListener(actions)
                    )

                holder.itemView.findViewById<TextView>(R.id.tv_training_title)
                    .text = holder.itemView.context.getString(R.string.txt_routine)
                // The main request loads imageGoalBackground, with urlImageGoalBackground loaded
                // as its thumbnail request.
                Glide.with(holder.itemView.findViewById<ImageView>(R.id.image_training))
                    .load(workoutSession.imageGoalBackground)
                    .thumbnail(
                        Glide.with(holder.itemView.findViewById<ImageView>(R.id.image_training))
                            .load(workoutSession.urlImageGoalBackground)
                    )
                    .into(holder.itemView.findViewById<ImageView>(R.id.image_training))
                holder.itemView.findViewById<TextView>(R.id.tv_training_description)
                    .text = workoutSession.objetiveDescription
            }
            is ButtonViewHolder -> {
                // With 2 sessions, position 2 reads sessions[1], and the card label is the
                // txt_sessions_enumerator string formatted with numberSession.
                val session = workoutSession.sessions[position - 1]
                holder.itemView.findViewById<TextView>(R.id.tv_name_session).text = holder.itemView.context.getString(
                    R.string.txt_sessions_enumerator, session.numberSession
                )
                holder.itemView.findViewById<ImageView>(R.id.iv_status_session)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            holder.itemView.context,
                            R.drawable.ic_round
                        )
                    )
                holder.itemView.setOnClickListener {
                    // Reports the list index, not numberSession, so tapping position 2 sends 1.
                    actions.onValueChanged(position - 1)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return when (viewType) {
                0 -> {
                    inflate(R.layout.content_sessions_training, parent, false)
                        .let { TextViewHolder(it) }

                }
                else -> inflate(R.layout.content_card_session_training, parent, false)
                    .let { ButtonViewHolder(it) }
            }
        }
    }

    // View types: 0 header, 1 session card
    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header and every other position is a session card, matching the 0
        // and else branches in onCreateViewHolder.
        return when (position) {
            0 -> {
                0
            }
            else -> 1
        }
    }
}
