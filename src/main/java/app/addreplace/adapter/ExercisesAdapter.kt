/*
 * Feeds a RecyclerView with a workout header row, one row per exercise in listWorkout and a
 * trailing add-element row, so list indexes sit one position below adapter positions. Binding
 * paints each exercise's status icon and wires its option button and row clicks to the shared
 * ExerciseActions, picking tints and listeners from isEditable and showOptions. removeExercise and
 * updateExercise change the same listWorkout that binding reads and then notify the shifted
 * positions, so changes made to the list elsewhere need their own notify calls.
 */
package app.addreplace.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.calendar.contract.ExerciseActions
import app.exercise.workout.ExerciseViewHolder
import app.exercise.workout.HeaderWorkout
import app.exercise.workout.OptionViewHolder
import app.exercise.workout.WorkoutHeaderHolder
import app.exercise.workout.ExerciseMenuListener
import app.exercise.workout.SecondaryActionClickListener
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.training.Exercise
import unnamed.AddElementClickListener

internal class ExercisesAdapter(
    private val isEditable: Boolean,
    private val headerWorkout: HeaderWorkout,
    private val listWorkout: ArrayList<Exercise>,
    private val actions: ExerciseActions,
    private val regionalConfig: RegionalConfigurationDataSettings,
    private val showOptions: Boolean,
    private val canAddElements: Boolean,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * With 3 exercises there are 5 rows: the header at 0, the exercises at 1 to 3 and the footer
     * at 4.
     */
    override fun getItemCount(): Int = 2 + listWorkout.size

    /**
     * Position 0 is tested first, so with an empty list the count is 2 and position 1 becomes the
     * footer (type 2).
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> 0
        itemCount - 1 -> 2
        else -> 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is WorkoutHeaderHolder -> holder.bindHeader(headerWorkout, actions)
            is ExerciseViewHolder -> {
                val exercise = listWorkout[position - 1]
                holder.bindExercise(exercise, actions)
                val ctx = holder.itemView.context
                val iconExercise = holder.itemView.findViewById<ImageView>(R.id.iv_status_exercise)
                // The check icon needs isCompleted plus a validation date, and the canceled icon
                // needs not completed plus a cancellation date. Any other mix, such as completed
                // without a validation date, gets the round icon.
                val statusIcon = if (exercise.isCompleted && !exercise.dateValidation.isNullOrEmpty()) {
                    R.drawable.ic_check_circle_green
                } else if (!exercise.isCompleted && !exercise.dateCancelation.isNullOrEmpty()) {
                    R.drawable.ic_canceled_red
                } else {
                    R.drawable.ic_round
                }
                iconExercise.setImageDrawable(ContextCompat.getDrawable(ctx, statusIcon))
                holder.btnExerciseActions.findViewById<ImageView>(R.id.iv_icon_option).apply {
                    this.setImageDrawable(ContextCompat.getDrawable(ctx, R.drawable.ic_more_horz))
                    // Read-only with options shown: gray tint, and the card gets a
                    // SecondaryActionClickListener only while the holder is not showing details;
                    // otherwise the button is disabled.
                    if(!isEditable && showOptions){
                        this.imageTintList = (ContextCompat.getColorStateList(ctx, R.color.gray_edit_parameters_active))
                        if(!holder.showDetails){
                            holder.btnExerciseActions.findViewById<View>(R.id.cardview_item_option)
                                .setOnClickListener(SecondaryActionClickListener(actions))
                            holder.btnExerciseActions.isEnabled = true
                        }else{
                            holder.btnExerciseActions.isEnabled = false
                        }
                    }else{
                        // Editable or options hidden: corporate tint and an ExerciseMenuListener
                        // given itemCount - 2, which equals the number of exercises.
                        this.imageTintList = (ContextCompat.getColorStateList(ctx, R.color.corporate_color))
                        holder.btnExerciseActions.findViewById<View>(R.id.cardview_item_option)
                            .setOnClickListener(ExerciseMenuListener(actions, exercise, itemCount - 2, isEditable))
                    }
                }

                // The click reads the list with the position captured at bind time, which is why
                // removeExercise rebinds the following rows.
                holder.itemView.setOnClickListener{
                    actions.onExerciseSelected(listWorkout[position - 1])
                }
            }
            else -> {
                val optionHolder = holder as OptionViewHolder
                val btnNewElement = optionHolder.itemView.findViewById<View>(R.id.btn_add_new_element)
                val textView =
                    optionHolder.itemView.findViewById<TextView>(R.id.tv_add_new_element).apply {
                        text = optionHolder.itemView.context.getString(R.string.txt_btn_add)
                    }

                // The tint and the first AddElementClickListener argument follow isEditable: 0
                // with the corporate color, or 1 with gray.
                if (isEditable) {
                    btnNewElement.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(optionHolder.itemView.context, R.color.corporate_color)
                        )
                    btnNewElement.setOnClickListener(
                        AddElementClickListener(
                            0,
                            actions
                        )
                    )
                }else{
                    btnNewElement.backgroundTintList =
                        ColorStateList.valueOf(
                            ContextCompat.getColor(optionHolder.itemView.context, R.color.gray_edit_parameters_active)
                        )
                    btnNewElement.setOnClickListener(
                        AddElementClickListener(
                            1,
                            actions
                        )
                    )
                }

                (if (optionHolder.enabled) View.GONE else View.VISIBLE).let {
                    // A set enabled flag hides the text, the button and the whole row, and a clear
                    // one shows all three, so a recycled footer never keeps an older visibility.
                    textView.visibility = it
                    btnNewElement.visibility = it
                }

                optionHolder.itemView.apply {
                    visibility = if (optionHolder.enabled) View.GONE else View.VISIBLE
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.content_exercise_list_header, parent, false)
                WorkoutHeaderHolder(view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.content_add_new_element, parent, false)
                OptionViewHolder(
                    view,
                    canAddElements
                )
            }
            else -> {
                val view = inflater.inflate(R.layout.item_unit_training_exercise, parent, false)
                ExerciseViewHolder(
                    view,
                    regionalConfig,
                    canAddElements
                )
            }
        }
    }

    /**
     * The index is looked up before removal. A found index i is reported as a removal at i + 1 for
     * the header offset, then rows from 1 onward are marked changed, which refreshes the bound
     * positions and the itemCount - 2 value. Nothing is notified when the exercise is not found.
     */
    internal fun removeExercise(exercise: Exercise) {
        val index = indexOfExercise(exercise)
        listWorkout.remove(exercise)
        if(index >= 0) {
            notifyItemRangeRemoved(index + 1, 1)
            notifyItemRangeChanged(1, itemCount - 1)
        }
    }

    /**
     * Matches only on idExerciseDetail and returns -1 when no exercise has it.
     */
    internal fun indexOfExercise(exercise: Exercise): Int {
        return listWorkout.indexOfFirst {
            it.idExerciseDetail == exercise.idExerciseDetail
        }
    }

    /**
     * Copies only the three status fields onto the stored exercise and rebinds that row, so index
     * 2 refreshes adapter position 3. Unknown exercises are ignored.
     */
    internal fun updateExercise(exercise: Exercise) {
        indexOfExercise(exercise).apply {
            if(this >= 0) {
                listWorkout[this].run {
                    isCompleted = exercise.isCompleted
                    dateCancelation = exercise.dateCancelation
                    dateValidation = exercise.dateValidation
                }
                notifyItemChanged(this + 1)
            }
        }
    }

}
