/*
 * Loads workout templates on the IO dispatcher, maps a success into an ObsaLinModel, and publishes
 * it through both model and modelData.
 */
package obsalin.viewmodel

import androidx.lifecycle.viewModelScope
import app.core.result.Result
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ObsaLinViewModel.requestGetListWorkouts() {
    viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            obsaLinRepository.getWorkoutTemplates()
        }

        // A failure resets model to null, so observers get null instead of stale data.
        model = when (result) {
            is Result.Success -> ObsaLinMapper.getWorkouts(result.data)
            is Result.Failure -> null
        }
        modelData.value = model
    }
}
