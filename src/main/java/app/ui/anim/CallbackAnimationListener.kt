package app.ui.anim

import android.view.View
import android.view.animation.Animation

/**
 * Animation listener to allow to hide a view once an animation is finished,
 * notifying the given callback first.
 */
class CallbackAnimationListener(val callback: AnimationCallback?, private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        //no op
    }

    /**
     * The callback runs while the view is still visible; a null callback only hides the view.
     */
    override fun onAnimationEnd(animation: Animation?) {
        callback?.onAnimationFinished()
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
        //no op
    }

}
