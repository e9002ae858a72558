package app.ui.anim

import android.view.View
import android.view.animation.Animation

/**
 * Animation listener to allow to hide a view once an animation is finished.
 */
class HideViewAnimationListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        //no op
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE.
     */
    override fun onAnimationEnd(animation: Animation?) {
        view.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
        //no op
    }

}
