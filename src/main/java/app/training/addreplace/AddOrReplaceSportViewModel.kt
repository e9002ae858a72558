/*
 * Runs the save operations of the add-or-replace screen. Each public method launches a coroutine
 * in viewModelScope, so the work is cancelled with the ViewModel, and hands off to a suspend
 * extension in this package that calls AddOrReplaceRepository. Callers get no return value and
 * observe saveResult instead.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.training.addreplace.addActivity as addActivityJob
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.Exercise
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.entities.uimodel.training.AddOrReplaceBasicData
import data.repository.SettingsRepository
import data.repository.training.AddOrReplaceRepository
import kotlinx.coroutines.launch

internal class AddOrReplaceSportViewModel(
    val settingsRepository: SettingsRepository,
    val addOrReplaceRepository: AddOrReplaceRepository,
) : ViewModel() {
    /**
     * Holds whether the last save succeeded, or null when replaceActivity had no exercise to work
     * on.
     */
    val saveResult = ObservableValue<Boolean>()

    fun addSport(newSport: Sport, basicData: AddOrReplaceBasicData, editSerie: EditSerie, observations: String) {
        viewModelScope.launch { addSportCoroutine(newSport, basicData, editSerie, observations) }
    }

    fun replaceSport(exercise: Exercise, idSportReplace: Int) {
        viewModelScope.launch { replaceSportCoroutine(exercise, idSportReplace) }
    }

    fun addActivity(activity: Activity, basicData: AddOrReplaceBasicData, serie: EditSerie, comment: String) {
        // The alias addActivityJob names the package-level addActivity, because an unqualified
        // call here would resolve to this member and recurse.
        viewModelScope.launch { addActivityJob(activity, basicData, serie, comment) }
    }

    /** Without an exercise to replace, null makes the screen show the generic error. */
    fun replaceActivity(exercise: Exercise?, idActivity: Int) {
        if (exercise == null) saveResult.value = null
        else viewModelScope.launch { replaceActivityCoroutine(exercise, idActivity) }
    }
}
