/*
 * Backs the add/replace picker. Exercises for an objective filter, or the combined activities and
 * sports, are loaded from the repository on the IO dispatcher and kept in fields as a cache. The
 * cached data is then filtered in memory by muscle group, sub-filter and text query. Each result
 * is written into the shared elementsToAddOrReplace, and that same instance is pushed to
 * elementsLiveData. Null is pushed when loading fails or nothing is cached. replaceResultLiveData
 * is set by the replaceExercise extension.
 */
package app.training.addreplace

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterList
import com.zalnerix.common.entities.api.training.addreplace.GetActivitiesAndSportsCenter
import com.zalnerix.common.entities.uimodel.training.ElementsToAddOrReplace
import data.repository.training.AddOrReplaceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddOrReplaceExerciseViewModel(
    val elementsToAddOrReplace: ElementsToAddOrReplace,
    val addOrReplaceExerciseRepository: AddOrReplaceRepository
) : ViewModel() {

    /**
     * Holds the exercises last loaded for cachedFilterId; both fields are set together, only on a
     * successful load.
     */
    var exerciseFilterList: ExercisesObjectiveFilterList? = null
    /**
     * Stays null until the first successful exercise load, so the first findExercise call always
     * fetches.
     */
    private var cachedFilterId: Int? = null

    /**
     * Loaded once and never refetched while non-null, because the load takes no filter key.
     */
    var activitiesAndSports: GetActivitiesAndSportsCenter? = null

    val elementsLiveData = ObservableValue<ElementsToAddOrReplace>()
    val replaceResultLiveData = ObservableValue<Boolean>()

    /**
     * With cachedFilterId 3, a call with filterId 3 filters the cached list at once, while
     * filterId 4 launches a new load. A failed load leaves the cache untouched, so the next call
     * retries.
     */
    fun findExercise(filterId: Int, idGroupMuscleFilter: Int, query: String?) {
        if (cachedFilterId == null || filterId != cachedFilterId) {
            viewModelScope.launch {
                when (val result = withContext(Dispatchers.IO) {
                    addOrReplaceExerciseRepository.getExercisesObjectiveFilter(filterId)
                }) {
                    is Result.Success -> {
                        cachedFilterId = filterId
                        exerciseFilterList = result.data
                        filterExercises(idGroupMuscleFilter, query)
                    }
                    else -> {
                        // The previously cached list and filter id are kept; only the observers
                        // see null.
                        elementsLiveData.value = null
                    }
                }
            }
        } else {
            filterExercises(idGroupMuscleFilter, query)
        }
    }

    private fun filterExercises(idGroupMuscleFilter: Int, query: String?) {
        exerciseFilterList?.let { exercisesList ->
            // -1 means no muscle group filter; an empty query means no text filter
            val filteredExercisesList = when {
                // For muscle group 2 and query "pe", an exercise is kept only if its group is 2
                // and its title or group name contains "pe", ignoring case.
                idGroupMuscleFilter != -1 && !query.isNullOrEmpty() -> exercisesList.filter {
                    it.idGroupMuscle == idGroupMuscleFilter && (it.title.contains(query, true) || it.groupMuscle.contains(
                        query,
                        true
                    ))
                }
                idGroupMuscleFilter == -1 && !query.isNullOrEmpty() -> exercisesList.filter {
                    it.title.contains(query, true) || it.groupMuscle.contains(
                        query,
                        true
                    )
                }
                // Filters by muscle group alone; the last case returns the whole cached list
                // unfiltered.
                idGroupMuscleFilter != -1 && query.isNullOrEmpty() -> exercisesList.filter { it.idGroupMuscle == idGroupMuscleFilter }
                else -> exercisesList
            }
            // This mutates the shared object, and the same instance is then reassigned to the
            // observable value.
            elementsToAddOrReplace.replaceExerciseList(filteredExercisesList)
            elementsLiveData.value = elementsToAddOrReplace
        } ?: run {
            // Reached only when no exercise list has ever loaded.
            elementsLiveData.value = null
        }
    }

    /**
     * Sub-filter and query play no part in the load; they apply only when
     * filterActivitiesAndSports runs on the cached data.
     */
    fun findActivitiesAndSports(subFilterId: Int, query: String?) {
        if (activitiesAndSports == null) {
            viewModelScope.launch {
                when (val result = withContext(Dispatchers.IO) {
                    addOrReplaceExerciseRepository.getActivitiesAndSports()
                }) {
                    is Result.Success -> {
                        activitiesAndSports = result.data
                        filterActivitiesAndSports(subFilterId, query)
                    }
                    is Result.Failure -> {
                        // activitiesAndSports stays null, so the next call fetches again.
                        elementsLiveData.value = null
                    }
                }
            }
        } else {
            filterActivitiesAndSports(subFilterId, query)
        }
    }

    private fun filterActivitiesAndSports(subFilterId: Int, query: String?) {
        activitiesAndSports?.let { activitiesAndSports ->
            if (subFilterId == -1 && !query.isNullOrEmpty()) {
                // With no sub-filter and a query such as "run", both lists are filtered by name
                // ignoring case, so "Running" survives in either list.
                val listActivities = activitiesAndSports.activities.filter {
                    it.name.contains(query, true)
                }
                elementsToAddOrReplace.replaceActivities(ArrayList(listActivities))
                val listSports = activitiesAndSports.sports.filter {
                    it.name.contains(query, true)
                }
                elementsToAddOrReplace.replaceSports(ArrayList(listSports))
                elementsLiveData.value = elementsToAddOrReplace
            } else if (subFilterId == -1 && query.isNullOrEmpty()) {
                // With no sub-filter and no query, both lists are restored as full copies of the
                // cached data.
                elementsToAddOrReplace.replaceActivities(ArrayList(activitiesAndSports.activities))
                elementsToAddOrReplace.replaceSports(ArrayList(activitiesAndSports.sports))
                elementsLiveData.value = elementsToAddOrReplace
            } else if (subFilterId == 13) {
                // Sub-filter 13 lists sports; any other sub-filter lists activities
                val sportsList = activitiesAndSports.sports.let {
                    if (query.isNullOrEmpty()) {
                        it
                    } else {
                        it.filter { it.name.contains(query, true) }
                    }
                }
                // Only the sports list is replaced; the activities held in elementsToAddOrReplace
                // keep whatever an earlier call set.
                elementsToAddOrReplace.replaceSports(ArrayList(sportsList))
                elementsLiveData.value = elementsToAddOrReplace
            } else {
                val activitiesList = activitiesAndSports.activities.let {
                    if (query.isNullOrEmpty()) {
                        it
                    } else {
                        it.filter { it.name.contains(query, true) }
                    }
                }
                // Only the activities list is replaced; the sports held in elementsToAddOrReplace
                // are left as an earlier call set them.
                elementsToAddOrReplace.replaceActivities(ArrayList(activitiesList))
                elementsLiveData.value = elementsToAddOrReplace
            }
        } ?: run {
            // Reached only when no activities and sports have loaded yet.
            elementsLiveData.value = null
        }
    }

    suspend fun addElements(idWorkoutHeader: Int, numberWeek: Int, numberDay: Int) =
        AddElementsCoroutine(this, idWorkoutHeader, numberDay, numberWeek)
}
