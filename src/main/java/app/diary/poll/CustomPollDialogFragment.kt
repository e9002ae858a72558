/*
 * Shows a poll as a frameless dialog whose list is built by PollAdapter from pollData, which must
 * be assigned before the view is created. The adapter reports user actions through pollListener,
 * which looks up the matching callback in pollData and then dismisses the dialog. pollData and
 * pollAdapter are the shared state. The adapter exists only if pollData was non-null in
 * onViewCreated. Its broadcast receiver is registered with the activity there and unregistered in
 * onDestroyView.
 */
package app.diary.poll

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diary.adapter.PollAdapter
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ResultPollData

class CustomPollDialogFragment : DialogFragment() {

    /**
     * Each branch reads its callback from pollData at the time of the action. A null pollData or a
     * null callback is skipped without error.
     */
    val pollListener = object : PollActionListener {
        override fun onPollAction(type: PollAction) {
            when (type) {
                PollAction.CLOSE -> {
                    pollData?.let { data ->
                        data.onClickClose?.onClick(data.pollDataItem?.idPoll ?: -1)
                    }
                    // Dismisses even when pollData or onClickClose is null.
                    dismiss()
                }

                PollAction.SEND_POLL -> {
                    pollAdapter?.let { adapter ->
                        val answers = if (adapter.canSend.get()) {
                            // Copies the adapter's answer values into a new list, so the request
                            // does not hold the adapter's live map view.
                            ArrayList(adapter.answers.values)
                        } else null

                        // When the adapter reports it cannot send, nothing is sent and the dialog
                        // stays open.
                        if (answers != null) {
                            pollData?.let { data ->
                                val poll = ParamsAnswerPoll(
                                    data.pollDataItem?.idPoll ?: -1,
                                    answers
                                )
                                data.onClickSendCustomPoll?.onSendCustomPoll(poll)
                            }
                            dismiss()
                        }
                    }
                }

                PollAction.DISABLE_POLLS -> {
                    pollData?.let { data ->
                        data.onClickDisablePolls?.onClickDisablePolls()
                    }
                    dismiss()
                }

                PollAction.SKIP_POLLS -> {
                    pollData?.let { data ->
                        data.pollDataItem?.let { item ->
                            data.onClickSkipPoll?.onClickSkipPoll(item.idPoll)
                        }
                    }
                    dismiss()
                }
            }
        }
    }

    /**
     * If this is still null when onViewCreated runs, no adapter is created, the list stays empty
     * and every action only dismisses or does nothing.
     */
    var pollData: ResultPollData? = null
    /**
     * Stays null if pollData was null, which makes SEND_POLL a no-op and skips the unregister in
     * onDestroyView.
     */
    var pollAdapter: PollAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_dialog_custom_poll, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView() succeeds here because onViewCreated runs after onCreateView returned the
        // inflated layout.
        requireView().findViewById<RecyclerView>(R.id.recycler_custom_poll).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.recycler_custom_poll).layoutManager =
            layoutManager

        pollData?.let {
            pollAdapter = PollAdapter(it, pollListener).also { adapter ->
                requireView().findViewById<RecyclerView>(R.id.recycler_custom_poll).adapter = adapter
                // Registered on the activity rather than the dialog, so it must be matched by the
                // unregister in onDestroyView or the receiver outlives the view.
                requireActivity().registerReceiver(
                    adapter.pollReceiver,
                    IntentFilter("com.Intelinova.TgApp.CHECK_POLL")
                )
            }
        }
    }

    override fun onDestroyView() {
        pollAdapter?.let {
            // Unregisters only when an adapter was created, mirroring the conditional registration
            // in onViewCreated.
            requireActivity().unregisterReceiver(it.pollReceiver)
        }
        super.onDestroyView()
    }
}
