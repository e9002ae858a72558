/*
 * Page transformer that, on each transform call, looks up the induction pager in the fragment's
 * view and posts a height fix for the page after the current pass.
 */
package app.questionnaires.ui.nav

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.proyecto.fitship.R
import com.zalnerix.questionnaires.ui.fragments.InductionFormFragment

class InductionPageTransformer constructor(
    val fragmentRef: InductionFormFragment.FragmentRef
) : ViewPager2.PageTransformer {
  override fun transformPage(page: View, position: Float) {
    val viewPager = fragmentRef.fragment.requireView().findViewById<ViewPager2>(
        R.id.induction_viewpager
    )
    page.post(PagerHeightRunnable(page, viewPager))
  }
}
