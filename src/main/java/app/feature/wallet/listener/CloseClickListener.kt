package app.feature.wallet.listener

import android.app.Activity
import android.view.View

/** Closes the screen it belongs to. */
class CloseClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(view: View?) = activity.finish()
}
