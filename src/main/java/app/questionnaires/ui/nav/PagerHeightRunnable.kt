package app.questionnaires.ui.nav

import android.view.View
import android.view.View.MeasureSpec
import androidx.viewpager2.widget.ViewPager2

class PagerHeightRunnable constructor(
    val view: View,
    val pager: ViewPager2
) : Runnable {
  override fun run() {
    // Fit the pager's height to the page measured at the pager's width
    view.measure(MeasureSpec.makeMeasureSpec(view.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
    // Reassigning layoutParams requests a new layout, and that layout is what applies the new
    // height.
    pager.layoutParams = pager.layoutParams.apply {
      height = view.measuredHeight
    }
    pager.invalidate()
  }
}
