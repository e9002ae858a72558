package app.ui.anim

/**
 * Animation callback to know when an animation has been completed
 */
interface AnimationCallback {

    /**
     * Tells to the receiver of this callback that an animation has finished
     */
    fun onAnimationFinished()

}
