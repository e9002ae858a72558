/*
 * Runs when the user confirms a training plan change on the session list screen: shows the loading
 * overlay, hides the list, and confirms through assignRoutineViewModel for the workout header id
 * from the navigation args.
 */
package app.obsalin.navigation

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ResultDialog
import com.proyecto.fitship.R
import com.zalnerix.training.obsalin.fragment.ObsaLinSessionListFragment

class SessionListLoadingListener(private val owner: ObsaLinSessionListFragment) : ResultDialog.ConfirmListener {
        override fun onConfirm() {
            owner.view?.findViewById<FrameLayout>(R.id.frame_loading)!!.visibility = View.VISIBLE
            owner.view?.findViewById<RecyclerView>(R.id.recycler_self_training_content)!!.visibility = View.GONE
            owner.assignRoutineViewModel.confirmTrainingPlanChange(workoutId = owner.navArgs.idWorkoutHeader)
        }
    }
