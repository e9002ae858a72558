/*
 * On a disable-polls click, shows the owner fragment's frame_loading overlay, then calls its view
 * model's setPollsEnabled(false); requireView() throws if the fragment has no view.
 */
package app.diary.poll

import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.polls.OnDisablePollsListener
import com.zalnerix.diary.ui.MainDiaryFragment

class DisablePollsListener(val owner: MainDiaryFragment) : OnDisablePollsListener {
    override fun onClickDisablePolls() {
        owner.requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
            View.VISIBLE
        owner.viewModel.setPollsEnabled(false)
    }
}
