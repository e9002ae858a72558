/*
 * Binds a workout header row. The toolbar shows the subtitle and its back icon reports a
 * cancellation. The title text is made visible, and the goal image is loaded with Glide.
 */
package app.exercise.workout

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ExerciseListener
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.ui.ToolbarComponent

class WorkoutHeaderHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {

    fun bindHeader(header: HeaderWorkout, actions: ExerciseListener){
        val toolbar = this.itemView.findViewById<ToolbarComponent>(R.id.toolbar_component)
        // Each bind sets a new back listener, so a recycled holder reports to the actions from its
        // latest bind.
        toolbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener(HeaderBackClickListener(actions))
        toolbar.setTitle(header.subtitle)
        val headerTitle = this.itemView.findViewById<TextView>(R.id.tv_workout_title)
        headerTitle.text = header.title
        headerTitle.visibility = View.VISIBLE

        val urlImageGoal = header.urlImageGoal
        val image = this.itemView.findViewById<ImageView>(R.id.image_workout)
        val urlImageGoalBackground = header.urlImageGoalBackground
        // Glide shows the background URL as a thumbnail while the main goal image loads. Both
        // requests are tied to the image view.
        Glide.with(image).load(urlImageGoal)
            .thumbnail(Glide.with(image).load(urlImageGoalBackground))
            .into(image)
    }

    /**
     * A back press calls onExerciseCancelled, while the action button reports a dismissal instead.
     */
    class HeaderBackClickListener(private val actions: ExerciseListener) : View.OnClickListener{
        override fun onClick(v: View?) {
            actions.onExerciseCancelled()
        }

    }
}
