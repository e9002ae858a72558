/*
 * Fills one exercise row from an Exercise: a colour strip parsed from colorExecution, an
 * execution-type title, the name, a preview image, a summary line and a show-details button that
 * reports the exercise to an ExerciseListener. bindExercise does all of this on each call. It
 * looks views up from itemView every time, except for the two option buttons, which are found once
 * in the constructor. The summary text is built in one StringBuilder whose pieces depend on
 * idTypeWorkout and isCircuit. regionalConfig only affects how a distance is written.
 */
package app.exercise.workout

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ExerciseListener
import app.ui.alert.ExerciseDialogs
import app.units.toMiles
import app.units.toRoundedFormat
import app.util.DateTimeUtils
import com.bumptech.glide.Glide
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.training.Exercise

class ExerciseViewHolder(
    view: View,
    val regionalConfig: RegionalConfigurationDataSettings,
    val showDetails: Boolean
) : RecyclerView.ViewHolder(view) {
    /**
     * Each option button contains its own cardview_item_option, so the card lookups below are made
     * inside these two views.
     */
    val btnExerciseActions: View = view.findViewById<View>(R.id.btn_exercise_actions)
    val btnShowDetails: View = itemView.findViewById<View>(R.id.btn_show_details)
    
    fun bindExercise(exercise: Exercise, listener: ExerciseListener) {
        val viewColor = itemView.findViewById<View>(R.id.ly_execution_detail_color)
        // An empty value gets the gray_2 resource. Otherwise the trimmed text must be six hex
        // digits, with or without a leading #: "#1A2B3C" is parsed as is, "1A2B3C" gets "#"
        // prepended, and "#FFF" falls to white.
        val executionColor = if (exercise.colorExecution.isNotEmpty()) {
            var color: Int
            try {
                color = when {
                    exercise.colorExecution.trim().contains("#") && exercise.colorExecution.trim()
                        .removePrefix("#").length == 6 -> Color.parseColor(
                        exercise.colorExecution.trim()
                    )
                    
                    !exercise.colorExecution.trim()
                        .contains("#") && exercise.colorExecution.trim().length == 6 -> Color.parseColor(
                        "#" + exercise.colorExecution.trim()
                    )
                    
                    else -> Color.parseColor("#FFFFFF")
                }
            } catch (ex: java.lang.Exception) {
                // parseColor throws on text that fits the length rule but is not hex, such as
                // "ZZZZZZ"; that case also ends as white.
                color = Color.parseColor("#FFFFFF")
            }
            color
        } else {
            ContextCompat.getColor(itemView.context, R.color.gray_2)
        }
        viewColor.setBackgroundColor(executionColor)
        
        // isCircuit takes precedence over idTypeWorkout for the title. Otherwise ids 5 to 7 show
        // the exercise's own execution text, 13 shows the sport string, and any other id shows the
        // classes string.
        if (exercise.isCircuit) {
            itemView.findViewById<TextView>(R.id.tv_title_execution_type).text =
                itemView.context.getString(R.string.txt_circuit)
        } else {
            itemView.findViewById<TextView>(R.id.tv_title_execution_type).text =
                when (exercise.idTypeWorkout) {
                    in 5..7 -> exercise.execution
                    13 -> itemView.context.getString(R.string.txt_sport)
                    else -> itemView.context.getString(R.string.txt_sport_center_classes)
                }
        }
        itemView.findViewById<TextView>(R.id.tv_title_training_exercise).text = exercise.exercise
        
        val urlExerciseImageAlternative = exercise.urlExerciseImageAlternative
        val imagePreview = itemView.findViewById<ImageView>(R.id.image_preview_exercise)
        // urlExerciseImageAlternative is the main image and urlExercise is loaded as its
        // thumbnail.
        Glide.with(imagePreview).load(urlExerciseImageAlternative)
            .thumbnail(Glide.with(imagePreview).load(exercise.urlExercise)).into(imagePreview)
        
        val tvInfoExercise = itemView.findViewById<TextView>(R.id.tv_info_training_exercise)
        val context = itemView.context
        // One builder collects every piece. appendSeparated belongs to ExerciseDialogs, so each
        // call runs inside with(ExerciseDialogs) to bring that extension into scope.
        val exerciseInfo = StringBuilder()
        val infoText: String =
            if (exercise.idTypeWorkout == 5 || exercise.idTypeWorkout == 7) {
                if (!exercise.isCircuit && exercise.numberSerie > 0) {
                    val txtSeries = context.getString(
                        R.string.txt_series_label_count,
                        exercise.numberSerie.toString()
                    )
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtSeries) }
                }
                if (!exercise.numberRepetition.isNullOrEmpty() && exercise.numberRepetition != "0") {
                    val txtRepetitions = context.getString(
                        R.string.txt_repetitions_label_count,
                        exercise.numberRepetition
                    )
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtRepetitions) }
                }
                exerciseInfo.toString()
            } else if (exercise.idTypeWorkout == 6) {
                if (!exercise.isCircuit && exercise.numberSerie > 0) {
                    val txtSeries = context.getString(
                        R.string.txt_series_label_count,
                        exercise.numberSerie.toString()
                    )
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtSeries) }
                }
                if (exercise.timeDuration > 0) {
                    // The duration label and the value from DateTimeUtils.formatDuration are
                    // joined by one space.
                    val txtDuration =
                        context.getString(R.string.txt_duration_label) + " " + DateTimeUtils.formatDuration(
                            exercise.timeDuration
                        )
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtDuration) }
                }
                if (exercise.distance > 0) {
                    // When centimetersText is not "cm", the distance goes through toMiles and is
                    // rounded to two decimals. Otherwise the raw distance is printed. Both cases
                    // use metersText as the unit.
                    val txtDistance = context.getString(R.string.txt_distance_label) + " " +
                            if (regionalConfig.centimetersText != "cm") {
                                String.format(
                                    "%s " + regionalConfig.metersText,
                                    toMiles(exercise.distance).toRoundedFormat(2)
                                )
                            } else {
                                String.format(
                                    "%s " + regionalConfig.metersText,
                                    exercise.distance
                                )
                            }
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtDistance) }
                }
                exerciseInfo.toString()
            } else {
                // Any other type shows only the duration, so a zero timeDuration leaves the text
                // empty.
                if (exercise.timeDuration > 0) {
                    val txtDuration =
                        context.getString(R.string.txt_duration_label) + " " + DateTimeUtils.formatDuration(
                            exercise.timeDuration
                        )
                    with(ExerciseDialogs) { exerciseInfo.appendSeparated(txtDuration) }
                }
                exerciseInfo.toString()
            }
        if (infoText.isEmpty()) {
            // INVISIBLE keeps the text view's space in the layout; the earlier text stays set but
            // hidden.
            tvInfoExercise.visibility = View.INVISIBLE
        } else {
            tvInfoExercise.text = infoText
            tvInfoExercise.visibility = View.VISIBLE
        }
        
        val txtOption = itemView.context.getString(R.string.txt_show_details)
        btnShowDetails.findViewById<TextView>(R.id.tv_name_option).text = txtOption
        // A new listener per bind captures this exercise, so a recycled row reports the one it
        // currently shows.
        btnShowDetails.findViewById<View>(R.id.cardview_item_option)
            .setOnClickListener(ExerciseDetailClickListener(listener, exercise))
        
        btnShowDetails.findViewById<CardView>(R.id.cardview_item_option).setCardBackgroundColor(
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.background_item_light_gray
                )
            )
        )
        // The actions button only gets its card colour here; this holder attaches no click
        // listener to it.
        btnExerciseActions.findViewById<CardView>(R.id.cardview_item_option)
            .setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.background_item_light_gray
                    )
                )
            )
    }
}
