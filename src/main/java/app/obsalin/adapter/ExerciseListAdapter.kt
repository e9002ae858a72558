/*
 * Shows a workout as one list: a header bound from the HeaderWorkout, one row per Exercise, then
 * an add button footer. Item count, view type and binding all use the same layout of positions:
 * position 0 is the header, the last position is the footer, and every position in between maps to
 * listExercise at position minus one. Each bound view sends its clicks to the same
 * ExerciseListener, either directly or through a listener class that wraps it.
 */
package app.obsalin.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ExerciseListener
import app.exercise.workout.ActionButtonListener
import app.exercise.workout.ExerciseViewHolder
import app.exercise.workout.HeaderWorkout
import app.exercise.workout.OptionViewHolder
import app.exercise.workout.PrimaryActionClickListener
import app.exercise.workout.WorkoutHeaderHolder
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.training.Exercise

class ExerciseListAdapter(
    private val headerWorkout: HeaderWorkout,
    private val listExercise: ArrayList<Exercise>,
    private val actions: ExerciseListener,
    private val regionalConfig: RegionalConfigurationDataSettings
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two extra slots are the header and the footer, so 3 exercises give a count of 5, and an
     * empty list gives 2, showing only the header and the footer.
     */
    override fun getItemCount(): Int = listExercise.size + 2

    // View types: 0 header, 1 exercise row, 2 add button footer
    override fun getItemViewType(position: Int): Int {
        // The header test runs first; with 5 items, position 4 gives type 2 and positions 1 to 3
        // give type 1.
        return when (position) {
            0 -> 0
            itemCount - 1 -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class rather than by view type, so it relies on
        // onCreateViewHolder pairing each type with its holder.
        when (holder) {
            is WorkoutHeaderHolder -> holder.bindHeader(
                headerWorkout,
                actions
            )
            is OptionViewHolder -> {
                val btnAddNewElement = holder.itemView.findViewById<View>(R.id.btn_add_new_element)
                val tvAddNewElement = holder.itemView.findViewById<TextView>(R.id.tv_add_new_element)
                tvAddNewElement.text = holder.itemView.context.getString(R.string.txt_btn_add)
                val grayColor = ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.gray_edit_parameters_active
                )
                btnAddNewElement.backgroundTintList = ColorStateList.valueOf(grayColor)
                btnAddNewElement.setOnClickListener(PrimaryActionClickListener(actions))
            }
            else -> {
                // Any holder that is neither the header nor the footer is cast here; a holder of
                // another class would throw ClassCastException.
                holder as ExerciseViewHolder
                // Shifted by one for the header, so position 1 reads index 0.
                val item = listExercise[position - 1]
                holder.bindExercise(item, actions)
                // These icon and tint settings run after bindExercise, so they override whatever
                // it set on the same views.
                val statusIconView = holder.itemView.findViewById<ImageView>(R.id.iv_status_exercise)
                statusIconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_round
                    )
                )
                val optionsIconView = holder.btnExerciseActions.findViewById<ImageView>(R.id.iv_icon_option)
                optionsIconView.setImageDrawable(
                    ContextCompat.getDrawable(
                        holder.itemView.context,
                        R.drawable.ic_more_horz
                    )
                )
                optionsIconView.imageTintList = ContextCompat.getColorStateList(
                    holder.itemView.context,
                    R.color.gray_edit_parameters_active
                )
                holder.btnExerciseActions.findViewById<View>(R.id.cardview_item_option)
                    .setOnClickListener(ActionButtonListener(actions))
                // The lambda keeps the position from this bind, reads the list again when tapped,
                // and passes that Exercise to onExerciseSelected.
                holder.itemView.setOnClickListener {
                    actions.onExerciseSelected(listExercise[position - 1])
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        with(LayoutInflater.from(parent.context)) {
            return when (viewType) {
                0 -> {
                    inflate(
                        R.layout.content_exercise_list_header, parent, false
                    ).let { WorkoutHeaderHolder(it) }

                }
                2 -> {
                    inflate(R.layout.content_add_new_element, parent, false)
                        .let { OptionViewHolder(it) }
                }

                else -> inflate(R.layout.item_unit_training_exercise, parent, false)
                    .let {
                        // Exercise rows get the regional settings and a false flag; the header and
                        // footer holders take only the inflated view.
                        ExerciseViewHolder(
                            it,
                            regionalConfig,
                            false
                        )
                    }
            }
        }
    }
}
