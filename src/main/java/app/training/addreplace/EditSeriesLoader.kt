package app.training.addreplace

import app.core.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditSeriesLoader(
    private val viewModel: WorkoutDetailsViewModel,
    private val idWorkoutHeader: Int,
    private val idExerciseDetail: Long
) {
    /**
     * The repository call runs on the IO dispatcher; serieData is then set back on the caller's
     * context. A failure clears it to null, which the screen shows as an exercise with no series.
     */
    suspend fun load() {
        when (val result = withContext(Dispatchers.IO) {
            viewModel.editSeriesRepository.getEditSeries(
                idWorkoutHeader,
                idExerciseDetail
            )
        }) {
            is Result.Success -> {
                viewModel.serieData.value = result.data
            }
            is Result.Failure -> {
                viewModel.serieData.value = null
            }
        }
    }
}
