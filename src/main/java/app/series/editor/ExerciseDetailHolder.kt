/*
 * Fills the header row of a serie editor list from an exercise: the title or a formatted session
 * date, the execution type, the exercise media and the machine information. When historical series
 * are passed, the first one overrides the exercise for execution and platform. bindDetails sets
 * the player up, and the ControlsVisibility calls later pause or release it.
 */
package app.series.editor

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.EditSerieListener
import app.calendar.field.ControlsVisibility
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.historical.HistoricalSession
import com.zalnerix.common.entities.api.training.workout.Execution
import com.zalnerix.training.components.PlayerExerciseComponent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ExerciseDetailHolder(itemView: View, val hideActions: Boolean = false) :
    RecyclerView.ViewHolder(itemView), ControlsVisibility {

    /**
     * Looked up once per holder; show() and hide() act on its player.
     */
    var playerComponent = itemView.findViewById<PlayerExerciseComponent>(R.id.player_component)

    fun bindDetails(
        title: String,
        exercise: Exercise,
        actions: EditSerieListener,
        useHistoricalUi: Boolean,
        sessionHistoricalDate: String,
        timeZoneData: TimeZoneData,
        regionalConfig: RegionalConfigurationDataSettings,
        editable: Boolean,
        series: Array<HistoricalSession> = arrayOf(),
        executions: Array<Execution> = arrayOf(),
        hideSessions: Boolean = false
    ) {
        // Tapping back cancels the edit through ActionsClickListener.
        itemView.findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener(ActionsClickListener(actions))

        // Outside the historical view the title is shown as passed, and sessionHistoricalDate is
        // not read.
        if (!useHistoricalUi) {
            itemView.findViewById<TextView>(R.id.title_toolbar).text = title
        } else {
            val titleView = itemView.findViewById<TextView>(R.id.title_toolbar)
            // session dates come in UTC and are shown in the regional format and time zone
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            parser.timeZone = TimeZone.getTimeZone("UTC")
            // The date must match the parser's pattern exactly, including the literal Z; anything
            // else makes parse throw ParseException.
            val date: Date = parser.parse(sessionHistoricalDate)
            // regionalConfig.date supplies the display pattern and timeZoneByIana the zone, so the
            // shown day can differ from the UTC day.
            val formatter = SimpleDateFormat(regionalConfig.date, Locale.getDefault())
            formatter.timeZone = timeZoneData.timeZoneByIana
            titleView.text = formatter.format(date)
        }
        // Only workout types 5, 6 and 7 get the execution row; this method makes it visible but
        // never hides it.
        if (exercise.idTypeWorkout == 6 ||
            exercise.idTypeWorkout == 7 ||
            exercise.idTypeWorkout == 5
        ) {
            // With series, the name comes from the execution whose id matches the first serie's
            // idExecutionsExercise, or is empty when none matches; without series,
            // exercise.execution is shown.
            itemView.findViewById<TextView>(R.id.tv_execution_type).text = if (series.isNotEmpty()) {
                executions.find { it.id == series[0].idExecutionsExercise }?.name ?: ""
            } else {
                exercise.execution
            }
            itemView.findViewById<View>(R.id.item_execution_type).setVisibility(View.VISIBLE)
        }
        val historicalLabel = SpannableString(itemView.context.getString(R.string.txt_historical))
        // The underline covers the whole label, from 0 to its length.
        historicalLabel.setSpan(UnderlineSpan(), 0, historicalLabel.length, 0)
        itemView.findViewById<TextView>(R.id.tv_historical).run {
            text = historicalLabel
        }
        if (hideSessions) {
            itemView.findViewById<View>(R.id.btn_historical_sessions).setVisibility(View.GONE)
        }

        itemView.findViewById<TextView>(R.id.tv_workout_details_title).text = exercise.exercise
        playerComponent.loadPreview(
            exercise.urlExerciseImageAlternative,
            exercise.urlExercise
        )
        // video playback only for workout types 5 to 7
        when (exercise.idTypeWorkout) {
            in 5..7 ->
                playerComponent.setupMedia(
                    exercise.urlExerciseVideoAlternative,
                    exercise.urlExerciseVideo
                )
            else -> playerComponent.playPreviewButton.visibility = View.GONE
        }
        // The first serie's platform is used instead of the exercise's when series are given.
        val platform = if (series.isNotEmpty()) series[0].platform else exercise.platform
        // Seven platform codes show the machine row; any other code hides it.
        if (platform !in setOf(11, 17, 28, 14, 16, 15, 18)) {
            itemView.findViewById<View>(R.id.item_machine_info).setVisibility(View.GONE)
        } else {
            itemView.findViewById<View>(R.id.item_machine_info).setVisibility(View.VISIBLE)
            itemView.findViewById<TextView>(R.id.tv_machine_name).run {
                // first() throws NoSuchElementException if roomMachineInfo is empty, so a listed
                // platform needs at least one machine entry.
                text = exercise.roomMachineInfo.first().machineName
            }
            itemView
                .findViewById<ImageView>(R.id.iv_machine_icon)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        when (platform) {
                            // Each code that passed the set check above picks its own icon.
                            11 -> R.drawable.bodytone
                            17 -> R.drawable.bh
                            28 -> R.drawable.fittrack
                            14 -> R.drawable.lifefitness
                            16 -> R.drawable.matrix
                            15 -> R.drawable.mywellness
                            18 -> R.drawable.preva
                            else -> R.drawable.circle_gray
                        }
                    )
                )
        }
    }

    /** Called as the screen's view goes, or as a refresh replaces this header: the player goes with it. */
    override fun show() {
        playerComponent.player.release()
    }

    /**
     * Only stops playback by clearing playWhenReady; unlike show(), the player is kept.
     */
    override fun hide() {
        playerComponent.player.playWhenReady = false
    }
}
