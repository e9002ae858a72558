/*
 * Holds the exercises of one workout session for a screen and starts its repository work in
 * viewModelScope. A load fetches the session on the IO dispatcher. It flattens the first session's
 * warm-up, main and calm-down parts into exercises, with circuit exercises moved to the front of
 * each part, and publishes a copy through exercisesLiveData. Validation, cancellation and deletion
 * run as coroutine objects. finishWorkout is a suspend call that reads the exercises filled by the
 * last load.
 */
package app.training.addreplace

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import data.repository.SettingsRepository
import data.repository.training.TrainingRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WorkoutViewModel(
    val settingsRepository: SettingsRepository,
    val trainingRepository: TrainingRepository
) :
    ViewModel() {
    /**
     * Null until a load succeeds; a later failed load keeps the previous session.
     */
    var workoutSession: WorkoutSession? = null
    val exercisesLiveData = MutableLiveData<ArrayList<Exercise>>()
    val finishResult = ObservableValue<Int>()
    val updatedExercise = ObservableValue<Exercise>()
    val deletedExercise = ObservableValue<Exercise>()
    var exercises = ArrayList<Exercise>()

    fun isSessionPending(): Boolean {
        // True only when the first session's sessionState is 0; a null session or empty sessions
        // list gives false, and get(0) is then never reached.
        return workoutSession?.sessions?.isNotEmpty() ?: false &&
                workoutSession?.sessions?.get(0)?.sessionState == 0
    }

    fun loadSessionWorkout(numberWeek: Int, numberDay: Int) {
        // Emptied right away, before the new data arrives, and refilled only on success.
        exercises.clear()
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                trainingRepository.getSessionWorkout(
                    numberWeek,
                    numberDay
                )
            }
            if (result is Result.Success) {
                workoutSession = result.data
                addSessionExercises(this@WorkoutViewModel)
                // A copy is published so observers never hold the list that later loads clear and
                // refill.
                val finalExercises = arrayListOf<Exercise>().apply { addAll(exercises) }
                exercisesLiveData.value = finalExercises
            } else if (result is Result.Failure) {
                exercisesLiveData.value = null
            }
        }
    }

    fun validateExercise(exercise: Exercise) {
        viewModelScope.launch { ValidateExerciseCoroutine(this@WorkoutViewModel, exercise)() }
    }

    fun cancelExercise(idWorkoutHeader: Int, idExerciseDetail: Long, notDoneReason: Int, numberWeek: Int, numberDay: Int) {
        viewModelScope.launch {
            CancelExerciseCoroutine(this@WorkoutViewModel, idWorkoutHeader, idExerciseDetail, notDoneReason, numberWeek, numberDay)()
        }
    }

    fun deleteExercise(exercise: Exercise) {
        viewModelScope.launch { DeleteExerciseCoroutine(this@WorkoutViewModel, exercise)() }
    }

    /**
     * Suspends until the job has set finishResult; isFinished becomes the job's validateCompleted
     * flag.
     */
    suspend fun finishWorkout(satisfactionId: Int, isFinished: Boolean) =
        FinishWorkoutJob(this, isFinished, satisfactionId).execute()

    // Moves the circuit exercises, ordered by circuit, to the front of this list in place
    fun ArrayList<Exercise>.sortCircuitsFirst(): ArrayList<Exercise> {
        val exercisesSorted = ArrayList<Exercise>().apply { addAll(this@sortCircuitsFirst) }
        val exercisesCircuit = ArrayList<Exercise>()
        forEach { ex ->
            if (ex.isCircuit) {
                exercisesCircuit.add(ex)
            }
        }

        if (exercisesCircuit.isNotEmpty()) {
            val exercisesToMove = exercisesCircuit.sortedWith { o1, o2 ->
                compareValues(o1.idCircuit, o2.idCircuit)
            }

            removeAll(exercisesToMove)
            // With idCircuit 2 and 1, [A, c2, B, c1] becomes [c1, c2, A, B]; non-circuit order is
            // kept.
            addAll(0, exercisesToMove)
        }

        // Returns the receiver itself, so the session's part lists are reordered in place.
        return this
    }

    fun addSessionExercises(viewModel: WorkoutViewModel = this) {
        // Only the first session is used; without clearing exercises first, a second call would
        // append duplicates.
        if(viewModel.workoutSession != null && !viewModel.workoutSession!!.sessions.isEmpty()) {
            viewModel.exercises.addAll(viewModel.workoutSession!!.sessions[0].warmUpPart.sortCircuitsFirst())
            viewModel.exercises.addAll(viewModel.workoutSession!!.sessions[0].mainPart.sortCircuitsFirst())
            viewModel.exercises.addAll(viewModel.workoutSession!!.sessions[0].calmDownPart.sortCircuitsFirst())
        }
    }
}
