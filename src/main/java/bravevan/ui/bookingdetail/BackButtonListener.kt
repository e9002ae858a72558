/*
 * Turns a click into a back press on the fragment's activity, doing nothing while the fragment is
 * detached.
 */
package bravevan.ui.bookingdetail

import android.view.View
import com.zalnerix.bravevan.ui.fragments.InductionBookingDetailFragment

class BackButtonListener(
    private val fragment: InductionBookingDetailFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
