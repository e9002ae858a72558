/*
 * Ends the loading state of the exercise details screen by showing the content list and hiding the
 * loading overlay. The ?. calls make it do nothing once the fragment has no view.
 */
package app.obsalin.navigation

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.training.obsalin.fragment.ObsaLinExerciseDetailsFragment

class ShowContentRunnable(private val owner: ObsaLinExerciseDetailsFragment) : Runnable {
        override fun run() {
            owner.view?.findViewById<RecyclerView>(R.id.recycler_self_training_content)?.visibility = View.VISIBLE
            owner.view?.findViewById<FrameLayout>(R.id.frame_loading)?.visibility = View.GONE
        }
    }
