/*
 * Fades the layout_video_control container of a PlayerExerciseComponent in and out as the player's
 * controller changes visibility, so the controller does not simply vanish. The container's tag is
 * the shared state. While it equals "IN_ANIMATION", every callback returns at once. On GONE, the
 * controller is shown again while the container fades to alpha 0, and it is only truly hidden when
 * the fade ends. On VISIBLE, the container fades back to full alpha.
 */
package app.calendar.field

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R
import com.zalnerix.training.components.PlayerExerciseComponent
import com.google.android.exoplayer2.ui.PlayerControlView

class ControlVisibilityListener(
    val component: PlayerExerciseComponent,
) : PlayerControlView.VisibilityListener {
    override fun onVisibilityChange(visibility: Int) {
        val container = component.findViewById<FrameLayout>(R.id.layout_video_control)

        // Do not change visibility of the controls if there is an animation in progress.
        if (container.tag == "IN_ANIMATION") {
            return
        }

        when (visibility) {
            View.GONE -> {
                // Set before showController, so any visibility callback that call raises stops at
                // the early return above.
                container.tag = "IN_ANIMATION"
                component.playerView.showController()
                container.animate()
                    .alpha(0.0f)
                    .setDuration(DURATION_ANIM)
                    .withEndAction {
                        try {
                            // The GONE callback from this hide also stops at the early return,
                            // because the tag is still set here.
                            component.playerView.hideController()
                        } catch (e: NullPointerException) {
                        }
                        // Cleared only after the fade ends, even when the call above throws.
                        container.tag = ""
                    }
                    .start()
            }

            View.VISIBLE -> {
                if (container.tag == "IN_ANIMATION") {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            try {
                                component.playerView.hideController()
                            } catch (e: NullPointerException) {
                            }
                        },
                        DELAY_FIRST_SHOW,
                    )
                }
                // Runs whenever the controller becomes visible and no fade-out is marked as
                // running.
                container.animate()
                    .alpha(1.0f)
                    .setDuration(DURATION_ANIM)
                    .start()
            }
        }
    }

    private companion object {
        private const val DELAY_FIRST_SHOW = 2000L // Milliseconds
        private const val DURATION_ANIM = 450L // Milliseconds
    }
}
