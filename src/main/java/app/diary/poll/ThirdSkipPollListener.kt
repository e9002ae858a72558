package app.diary.poll

import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.OnSkipPollListener
import com.zalnerix.diary.ui.MainDiaryFragment

class ThirdSkipPollListener(val owner: MainDiaryFragment.PollHost) : OnSkipPollListener {
    override fun onClickSkipPoll(idPoll: Int) {
        owner.fragment.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.fragment.viewModel.skipPoll(idPoll)
    }
}
