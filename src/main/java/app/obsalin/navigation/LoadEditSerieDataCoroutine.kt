/*
 * Builds the exercise details content: EditSerieDataBuilder turns the planned exercise from the
 * navigation args into one editable row per series, and load feeds those rows, with regional and
 * time zone settings, into a WorkoutDetailsAdapter that it attaches to the content RecyclerView.
 * load must run in a coroutine after the fragment's view exists, since its last step dereferences
 * the view with !!.
 */
package app.obsalin.navigation

import androidx.recyclerview.widget.RecyclerView
import app.obsalin.adapter.WorkoutDetailsAdapter
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import com.zalnerix.common.entities.api.training.series.EditSerieList
import com.zalnerix.training.obsalin.fragment.ObsaLinExerciseDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class LoadEditSerieDataCoroutine(
    private val scope: CoroutineScope,
    private val fragment: ObsaLinExerciseDetailsFragment
) {
    suspend fun load() {
        // Awaiting right after async makes load wait for the rows before the adapter is created.
        val editSerieData = scope.async {
            EditSerieDataBuilder(fragment).build()
        }
        // The adapter is stored on the fragment first, then the same instance is set on the
        // RecyclerView.
        fragment.adapter = WorkoutDetailsAdapter(
            title = fragment.navArgs.exerciseInfo.title,
            editSerieData = editSerieData.await(),
            exercise = fragment.navArgs.exerciseInfo.exercise,
            actions = fragment,
            regionalConfig = fragment.viewModel.settingsRepository.getRegionalSettings(),
            timeZoneData = fragment.viewModel.settingsRepository.getTimeZone()
        )
        fragment.view?.findViewById<RecyclerView>(R.id.recycler_self_training_content)!!.apply {
            adapter = fragment.adapter
        }
    }

    internal class EditSerieDataBuilder(
        private val fragment: ObsaLinExerciseDetailsFragment
    ) {
        fun build(): EditSerieData {
            val series = EditSerieList().apply {
                val exercise = fragment.navArgs.exerciseInfo.exercise
                // Rows are numbered from 1: numberSerie 3 gives numberSeries 1, 2, 3, and zero or
                // less gives an empty list.
                for (index in 0 until exercise.numberSerie) {
                    add(
                        EditSerie(
                            datePerformed = "",
                            distance = exercise.distance,
                            duration = exercise.timeDuration,
                            id = exercise.idWorkoutHeader,
                            idDetail = exercise.idExerciseDetail,
                            load = exercise.weight,
                            weight = exercise.weightKg,
                            numberRepetition = exercise.numberRepetition.orEmpty(),
                            numberSeries = index + 1,
                            pulse = exercise.heartRate,
                            rhythm = exercise.rhythm,
                            rest = exercise.timeRestSeconds
                        )
                    )
                }
            }
            return EditSerieData(
                memberWorkoutDetails = series
            )
        }
    }
}
