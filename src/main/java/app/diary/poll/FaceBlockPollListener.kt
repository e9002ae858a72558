/*
 * On a face-block click, shows the owner fragment's frame_loading overlay, then hands the given
 * answer params unchanged to its view model's sendPoll; requireView() throws if the fragment has
 * no view.
 */
package app.diary.poll

import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.OnFaceBlockListener
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.diary.ui.MainDiaryFragment

class FaceBlockPollListener(val owner: MainDiaryFragment) : OnFaceBlockListener {
    override fun onClickFaceBlock(params: ParamsAnswerPoll) {
        owner.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.viewModel.sendPoll(params)
    }
}
