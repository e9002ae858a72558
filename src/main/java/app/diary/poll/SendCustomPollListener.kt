/*
 * On a custom poll send, shows the owner fragment's frame_loading overlay, then passes the answer
 * params unchanged to its view model's sendPoll; requireView() throws if the fragment has no view.
 */
package app.diary.poll

import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.OnSendCustomPollListener
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.diary.ui.MainDiaryFragment

class SendCustomPollListener(val owner: MainDiaryFragment) : OnSendCustomPollListener {
    override fun onSendCustomPoll(paramsAnswer: ParamsAnswerPoll) {
        owner.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.viewModel.sendPoll(paramsAnswer)
    }
}
