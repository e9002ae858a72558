package app.calendar.usecase

import app.data.repository.SettingsRepository
import app.data.repository.training.TrainingRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.Exercise
import o0.r.s
import o0.r.z

class CalendarExerciseDetailsViewModel(val settingsRepository: SettingsRepository,
                                       val trainingRepository: TrainingRepository)
    : z() {

    init {
        // Created but never kept
        s<Any>()
    }

    /**
     * The use cases here pass null for a failure or no match, so anything reading these values
     * must handle null.
     */
    val exerciseValidation = ObservableValue<Exercise>()
    val exerciseDeletion = ObservableValue<Exercise>()

}
