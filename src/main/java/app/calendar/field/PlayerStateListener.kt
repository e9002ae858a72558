package app.calendar.field

import com.zalnerix.training.components.PlayerExerciseComponent
import d.i.a.b.n0_2

class PlayerStateListener(val component: PlayerExerciseComponent) : n0_2.a {
    override fun f(playWhenReady: Boolean, playbackState: Int) {
        // With playWhenReady false nothing runs, whatever the state.
        if (!playWhenReady) return
        when (playbackState) {
            // Only state 3 reaches the call.
            3 -> {
                try {
                    component.playerView.d()
                } catch (e: NullPointerException) {
                }
            }
        }
    }
}
