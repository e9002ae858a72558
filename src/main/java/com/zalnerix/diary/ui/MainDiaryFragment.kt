/*
 * The diary screen drives DiaryViewModel through observers. A new item list rebuilds the adapter.
 * A poll with data opens the dialog with listeners bound to this fragment. Each finished poll
 * action hides the loading frame.
 */
package com.zalnerix.diary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.diary.poll.ClosePollListener
import app.diary.poll.CustomPollDialogFragment
import app.diary.poll.DisablePollsListener
import app.diary.poll.PendingPollSendAction
import app.diary.poll.SendCustomPollListener
import app.diary.poll.SkipPollListener
import app.util.ErrorDialogHelper
import com.proyecto.fitship.R
import com.zalnerix.diary.viewmodel.DiaryViewModel
import kotlinx.android.synthetic.main.fragment_main_diary.*
import modules.main.diary.adapter.DiaryAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The diary tab of the home navigation: the member's booked items, each opening its booking, and
 * the pending poll in a dialog whose actions show the loading frame until the server has answered.
 * Answers the server refused are offered again in the error dialog.
 */
class MainDiaryFragment : Fragment() {

    val viewModel: DiaryViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_diary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        rv_main_diary.layoutManager = LinearLayoutManager(requireContext())
        // Each new list replaces the whole adapter. The adapter gets the nav controller so a row
        // can open its booking.
        viewModel.items.observe(viewLifecycleOwner) { rv_main_diary.adapter = DiaryAdapter(it, findNavController()) }
        // After every action the view model publishes an empty ResultPollData, so the null check
        // below stops the dialog from opening again.
        viewModel.poll.observe(viewLifecycleOwner) { result ->
            if (result.pollDataItem != null) {
                // The listeners are set on the published object before the dialog receives it, so
                // the dialog's buttons reach this fragment.
                result.onClickClose = ClosePollListener(this)
                result.onClickSendCustomPoll = SendCustomPollListener(this)
                result.onClickDisablePolls = DisablePollsListener(this)
                result.onClickSkipPoll = SkipPollListener(this)
                CustomPollDialogFragment().apply { pollData = result }.show(childFragmentManager, null)
            }
        }
        // The loading frame is hidden whatever the outcome. A failure opens the retry dialog only
        // while unsent answers remain in pendingPollParams. That can include a failed close or
        // skip that follows an earlier failed send.
        viewModel.pollActionDone.observe(viewLifecycleOwner) { done ->
            view.findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
            if (!done && viewModel.pendingPollParams != null) ErrorDialogHelper.show(childFragmentManager, requireContext(), PendingPollSendAction(this))
        }
        // Runs on every view creation, so returning to the tab fetches the items and the pending
        // poll again.
        viewModel.load()
    }

    companion object {
        /**
         * Leaves the diary through the activity's back action.
         */
        fun exitDiary(fragment: MainDiaryFragment) {
            fragment.requireActivity().onBackPressed()
        }
    }
}
