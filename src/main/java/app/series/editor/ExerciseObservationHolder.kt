/*
 * Binds the row holding an exercise's description, muscle group and observation text, and reflects
 * the progress of saving observations. The observation text is set once when the holder is built,
 * and bindExercise fills the description and muscle group. onToggleReset and onToggled bracket an
 * update, showing a spinner and then either a success icon or an error toast.
 */
package app.series.editor

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ToggleListener
import app.training.addreplace.navigation.MuscleGroupImages
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.Exercise
import java.util.Timer

class ExerciseObservationHolder(
    text: String?,
    itemView: View,
    val hideActions: Boolean = false
) :
    RecyclerView.ViewHolder(itemView), ToggleListener {

    var timer: Timer? = null

    init {
        // Set only here, so rebinding this holder to another exercise keeps the first text.
        itemView.findViewById<EditText>(R.id.et_edit_serie_observer).setText(text)
    }

    fun bindExercise(exercise: Exercise) {
        // Null, empty or a lone "." all fall back to the no-description string; the elvis only
        // satisfies the nullable type.
        itemView.findViewById<TextView>(R.id.tv_description_muscle).text = if (exercise.exerciseDescription.isNullOrEmpty() ||
            exercise.exerciseDescription == "."
        ) itemView.context.getString(R.string.txt_not_description_exercise)
        else exercise.exerciseDescription ?: itemView.context.getString(R.string.txt_not_description_exercise)
        // Muscle info is shown only for positive group ids; zero or negative hides the three
        // muscle views.
        if (exercise.idGroupMuscle > 0) {
            itemView.findViewById<TextView>(R.id.tv_group_muscle_label_title).text = exercise.groupMuscleSet
            itemView.findViewById<TextView>(R.id.tv_group_muscle).text = exercise.groupMuscle
            // LayerDrawable draws index 0 first, so the group image is painted over the base
            // image.
            val layers: Array<Drawable?> = arrayOfNulls(2)
            layers[0] = ContextCompat.getDrawable(itemView.context, R.drawable.img_todos)
            // Ids missing from the map fall back to the base image, so both layers are the same.
            layers[1] =
                ContextCompat.getDrawable(
                    itemView.context,
                    MuscleGroupImages.muscleImages[exercise.idGroupMuscle] ?: R.drawable.img_todos
                )
            // create LayerDrawable
            val drawable = LayerDrawable(layers)
            itemView.findViewById<ImageView>(R.id.iv_group_muscle).setImageDrawable(drawable)
        } else {
            itemView.findViewById<View>(R.id.ly_info_group_muscle).setVisibility(View.GONE)
            itemView.findViewById<View>(R.id.iv_group_muscle).setVisibility(View.GONE)
            itemView.findViewById<View>(R.id.tv_group_muscle_header).setVisibility(View.GONE)
        }
    }

    override fun onToggled(success: Boolean) {
        // The result appears 500 ms after the call, on the main thread, so the spinner stays up at
        // least that long.
        Handler(Looper.getMainLooper())
            .postDelayed({
                itemView.findViewById<View>(R.id.pb_updating_observations).setVisibility(View.GONE)
                if (success) {
                    itemView.findViewById<View>(R.id.iv_result_observations).setVisibility(View.VISIBLE)
                } else {
                    itemView.findViewById<View>(R.id.iv_result_observations).setVisibility(View.GONE)
                    Toast.makeText(itemView.context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
                }
            }, 500)
    }

    override fun onToggleReset() {
        // Posted to the main looper so it can be called from any thread; it clears the previous
        // result before a new update.
        Handler(Looper.getMainLooper())
            .post {
                itemView.findViewById<View>(R.id.iv_result_observations).setVisibility(View.GONE)
                itemView.findViewById<View>(R.id.pb_updating_observations).setVisibility(View.VISIBLE)
            }
    }
}
