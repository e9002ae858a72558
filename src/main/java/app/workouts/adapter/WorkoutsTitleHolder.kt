/*
 * Holds the views of one log row: the title and type texts, the contents layout, and the
 * empty-state text that WorkoutsCalendarAdapter shows in its place.
 */
package app.workouts.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R

class WorkoutsTitleHolder(view: View): RecyclerView.ViewHolder(view) {

    val title = view.findViewById<TextView>(R.id.tv_title)
    val workoutType = view.findViewById<TextView>(R.id.tv_workouts_type)
    val contentsLayout = view.findViewById<View>(R.id.ly_contents_workout_calendar)
    val emptyText = view.findViewById<View>(R.id.tv_content_workout_calendar_empty)
}
