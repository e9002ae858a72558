package app.core.virtualclasses.ui.fragment

import android.view.View
import com.zalnerix.virtualclasses.ui.fragment.VirtualClassesFragment

/** The toolbar's back arrow: goes back from the catalogue. */
class ToolbarBackClickListener(private val fragment: VirtualClassesFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.activity?.onBackPressed()
    }
}
