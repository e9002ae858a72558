/*
 * Hides the player's controller once playback is ready and set to play, so the controls leave the
 * screen when a video starts. A NullPointerException from hideController is ignored.
 */
package app.calendar.field

import com.zalnerix.training.components.PlayerExerciseComponent
import com.google.android.exoplayer2.Player

class PlayerStateListener(val component: PlayerExerciseComponent) : Player.EventListener {
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (!playWhenReady) return
        when (playbackState) {
            // Only STATE_READY reaches the call.
            Player.STATE_READY -> {
                try {
                    component.playerView.hideController()
                } catch (e: NullPointerException) {
                }
            }
        }
    }
}
