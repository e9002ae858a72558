package app.training.addreplace.navigation

import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.sessions.SessionResume
import com.zalnerix.training.trainingsession.fragment.SessionsTrainingFragment

/**
 * Scrolls the session list to the first session not yet finished (its index + 1, after the
 * header), or to the top when every session is finished.
 */
class RecyclerScrollRunnable(
    private val fragment: SessionsTrainingFragment,
    private val sessionResume: SessionResume
) : Runnable {

    override fun run() {
        fragment.view?.findViewById<RecyclerView>(R.id.recycler_training_sessions)?.run {
            val firstPending = sessionResume.memberWorkoutSessions.indexOfFirst { it.sessionState != 0 }
            scrollToPosition(if (firstPending != -1) firstPending + 1 else 0)
        }
    }
}
