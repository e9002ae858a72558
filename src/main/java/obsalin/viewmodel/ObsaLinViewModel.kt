/*
 * Holds state shared by the workout request extension functions: the repository they call and the
 * observable slots they fill for the UI.
 */
package obsalin.viewmodel

import androidx.lifecycle.ViewModel
import data.repository.progress.ProgressRepository
import app.util.ObservableValue
import com.zalnerix.common.entities.api.obsalin.Template
import com.zalnerix.common.entities.api.training.workout.WorkoutSession
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinModel

class ObsaLinViewModel(
    val obsaLinRepository: ProgressRepository
) : ViewModel() {
    /**
     * Mirrors the last value published to modelData; it is null before loading and after a failed
     * request.
     */
    var model: ObsaLinModel? = null
    val modelData = ObservableValue<ObsaLinModel?>()
    val templatesData = ObservableValue<ArrayList<Pair<Template, String>>>()
    val workoutSessionData = ObservableValue<WorkoutSession?>()
}
