/*
 * On a skip click, makes the owner's frame_loading overlay visible, then hands the poll id to
 * viewModel.skipPoll; requireView() throws if no view exists.
 */
package app.diary.poll

import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.OnSkipPollListener
import com.zalnerix.diary.ui.MainDiaryFragment

class SkipPollListener(val owner: MainDiaryFragment) : OnSkipPollListener {
    override fun onClickSkipPoll(idPoll: Int) {
        owner.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.viewModel.skipPoll(idPoll)
    }
}
