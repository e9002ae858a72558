/*
 * Shows a poll as a RecyclerView list: one row per question with a radio group of its options,
 * then a single row of action buttons. Tapping an option does not change state directly. It sends
 * a broadcast, and pollReceiver turns that broadcast into an entry in answers and refreshes the
 * action row so the send button follows canSend. The receiver must be registered with a Context
 * for any answer to be recorded.
 */
package app.diary.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diary.poll.PollAction
import app.diary.poll.PollActionListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.PollAnswer
import com.zalnerix.common.entities.api.polls.ResultPollData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A poll's questions, one option each, then its actions. A checked option is broadcast as
 * CHECK_POLL and recorded by [pollReceiver]; sending is possible once every question has an answer.
 */
class PollAdapter(pollData: ResultPollData, private val listener: PollActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A poll with no pollDataItem or no questions gives an empty list, which leaves only the
     * action row.
     */
    private val questions = pollData.pollDataItem?.questions.orEmpty()
    /**
     * Keyed by idQuestion, so answering the same question again replaces its entry instead of
     * adding one.
     */
    val answers = LinkedHashMap<Int, PollAnswer>()
    val canSend = AtomicBoolean(false)

    val pollReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val idQuestion = intent.getIntExtra("idQuestion", -1)
            // Drops broadcasts whose idQuestion is not in this poll, including a missing extra
            // that reads as -1.
            if (questions.none { it.idQuestion == idQuestion }) return
            answers[idQuestion] = PollAnswer(idQuestion, intent.getIntExtra("idOption", -1))
            // Sending is allowed only when every question has an answer; for example, 3 of 4
            // answered gives false.
            canSend.set(answers.size == questions.size)
            // Position questions.size is the action row, the last item.
            notifyItemChanged(questions.size)
        }
    }

    override fun getItemCount() = questions.size + 1

    override fun getItemViewType(position: Int) = if (position < questions.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(if (viewType == 0) R.layout.item_poll_question else R.layout.item_poll_actions, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position < questions.size) {
            val question = questions[position]
            view.findViewById<TextView>(R.id.tv_poll_question).text = question.text
            val group = view.findViewById<RadioGroup>(R.id.rg_poll_options)
            // Rows are recycled, so the previous question's buttons are removed before this
            // question's options are added.
            group.removeAllViews()
            question.options.forEach { option ->
                group.addView(RadioButton(view.context).apply {
                    id = View.generateViewId()
                    text = option.text
                    // Recomputed on every bind so that a recycled row shows the recorded answer,
                    // not a stale check.
                    isChecked = answers[question.idQuestion]?.idOption == option.idOption
                    setOnClickListener {
                        context.sendBroadcast(
                            Intent("com.Intelinova.TgApp.CHECK_POLL")
                                .putExtra("idQuestion", question.idQuestion).putExtra("idOption", option.idOption)
                        )
                    }
                })
            }
        } else {
            view.findViewById<Button>(R.id.btn_poll_send).isEnabled = canSend.get()
            // Listeners are attached again on each bind. A disabled send button delivers no click,
            // so SEND_POLL is only forwarded once canSend holds.
            mapOf(
                R.id.btn_poll_send to PollAction.SEND_POLL, R.id.btn_poll_skip to PollAction.SKIP_POLLS,
                R.id.btn_poll_disable to PollAction.DISABLE_POLLS, R.id.btn_poll_close to PollAction.CLOSE
            ).forEach { (id, action) -> view.findViewById<View>(id).setOnClickListener { listener.onPollAction(action) } }
        }
    }
}
