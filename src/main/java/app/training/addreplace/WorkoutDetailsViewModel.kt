/*
 * Runs changes to one exercise's series, observations and observation type through
 * EditSeriesRepository on the IO dispatcher, then publishes each outcome on the ObservableValue
 * fields that the screen watches. Every update method launches in viewModelScope, so pending work
 * is cancelled when the view model is cleared. Failures are reported by publishing null, or a pair
 * whose second element is null, rather than by throwing. Loading, cancelling and validating are
 * suspend calls that hand this view model to separate request objects.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.api.training.series.EditSerieData
import app.core.result.Result
import com.zalnerix.common.entities.api.training.Exercise
import data.repository.SettingsRepository
import data.repository.training.EditSeriesRepository
import data.repository.training.TrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutDetailsViewModel(
  val settingsRepository: SettingsRepository,
  val trainingRepository: TrainingRepository,
  val editSeriesRepository: EditSeriesRepository
) : ViewModel() {

  val success = ObservableValue<Boolean>()
  /**
   * A plain var, so changing it notifies no observer.
   */
  var isReadOnly = false
  val serieData = ObservableValue<EditSerieData>()
  val observations = ObservableValue<String>()
  /**
   * The observer must read both halves: the action tells which call finished, and a null serie
   * means the repository failed, so a failed delete emits (DELETE, null).
   */
  val serieResult = ObservableValue<Pair<SportAction, EditSerie?>>()
  val typeObservation = ObservableValue<Int?>()


  fun updateTypeObservation(type: Int, idWorkoutHeader: Int, idDetail: Long) {
    viewModelScope.launch {
      // The repository call runs on IO, and the when below runs after withContext returns, back on
      // viewModelScope's dispatcher, where the observable values are set.
      val result = withContext(Dispatchers.IO) {
        editSeriesRepository.updateTypeObservation(type, idWorkoutHeader, idDetail)
      }
      when (result) {
        is Result.Success -> {
          typeObservation.value = type
        }
        is Result.Failure -> {
          // A null type tells the observer the change failed.
          typeObservation.value = null
        }
      }
    }
  }

  fun updateObservationsSerie(obs: String?, idWorkoutHeader: Int, idDetail: Long) {
    viewModelScope.launch {
      val result = withContext(Dispatchers.IO) {
        editSeriesRepository.updateObservations(obs, idWorkoutHeader, idDetail)
      }
      when (result) {
        is Result.Success -> {
          // The stored text is published only after the repository reports success.
          observations.value = obs
        }
        is Result.Failure -> {
          observations.value = null
        }
      }
    }
  }

  fun addEditSerie(idWorkoutHeader: Int, idDetail: Long, data: EditSerie) {
    viewModelScope.launch {
      val resultSerie = withContext(Dispatchers.IO) {
        editSeriesRepository.addSerie(idWorkoutHeader, idDetail, data)
      }

      when (resultSerie) {
        is Result.Success -> {
          serieResult.value = Pair(SportAction.ADD, resultSerie.data)
        }
        is Result.Failure -> {
          serieResult.value = Pair(SportAction.ADD, null)
        }
      }
    }
  }

  fun deleteEditSerie(idWorkoutHeader: Int, idDetail: Long, data: EditSerie) {
    viewModelScope.launch {
      val resultDeleteSerie = withContext(Dispatchers.IO) {
        editSeriesRepository.deleteSerie(idWorkoutHeader, idDetail, data)
      }

      when (resultDeleteSerie) {
        is Result.Success -> {
          // On success, delete echoes the caller's data, whereas add and edit publish the serie
          // the repository returned.
          serieResult.value = Pair(SportAction.DELETE, data)
        }
        is Result.Failure -> {
          serieResult.value = Pair(SportAction.DELETE, null)
        }
      }
    }
  }

  fun updateEditSerie(idWorkoutHeader: Int, idDetail: Long, data: EditSerie) {
    viewModelScope.launch {
      val resultEditSerie = withContext(Dispatchers.IO) {
        editSeriesRepository.updateSerie(idWorkoutHeader, idDetail, data)
      }

      when (resultEditSerie) {
        is Result.Success -> {
          serieResult.value = Pair(SportAction.EDIT, resultEditSerie.data)
        }
        is Result.Failure -> {
          serieResult.value = Pair(SportAction.EDIT, null)
        }
      }
    }
  }

  /**
   * Unlike the launch-based methods, this suspends the caller and returns the loader's result
   * directly instead of publishing it.
   */
  suspend fun getEditSeries(idWorkoutHeader: Int, idExerciseDetail: Long) =
    EditSeriesLoader(this, idWorkoutHeader, idExerciseDetail).load()

  suspend fun cancelExercise(idWorkoutHeader: Int, idExerciseDetail: Long, reason: Int) =
    CancelExerciseRequest(this, idWorkoutHeader, idExerciseDetail, reason).execute()

  suspend fun validateExercise(exercise: Exercise) = ValidateExerciseRequest(this, exercise).execute()
}
