package app.util

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.proyecto.fitship.R

/**
 * A progress dialog that appears only if the load is still running timeoutLoadingMs after show(),
 * so quick loads don't flash it. hide() cancels a pending show and dismisses; calling it before
 * show() or twice does nothing.
 */
class LoadingDialog(
    private val fragmentManager: FragmentManager,
    private val timeoutLoadingMs: Long
) {
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: ProgressDialog? = null

    private val showPending = Runnable {
        if (dialog == null && !fragmentManager.isDestroyed) {
            dialog = ProgressDialog().also {
                fragmentManager.beginTransaction().add(it, TAG).commitNowAllowingStateLoss()
            }
        }
    }

    fun show() {
        handler.removeCallbacks(showPending)
        handler.postDelayed(showPending, timeoutLoadingMs)
    }

    fun hide() {
        handler.removeCallbacks(showPending)
        dialog?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
        dialog = null
    }

    class ProgressDialog : DialogFragment(R.layout.dialog_loading) {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            isCancelable = false
            // A restored spinner has no LoadingDialog left to hide it.
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }
    }

    private companion object {
        const val TAG = "LOADING_DIALOG"
    }
}
