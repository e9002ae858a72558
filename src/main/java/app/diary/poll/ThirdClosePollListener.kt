/*
 * On a close click, hands the given poll id unchanged to the owner's viewModel.closePoll.
 */
package app.diary.poll

import com.zalnerix.common.entities.api.polls.OnClickClose
import com.zalnerix.diary.ui.MainDiaryFragment

class ThirdClosePollListener(val owner: MainDiaryFragment) : OnClickClose {
    override fun onClick(idPoll: Int) {
        owner.viewModel.closePoll(idPoll)
    }
}
