package app.core.virtualclasses.viewmodel

import androidx.lifecycle.ViewModel
import app.core.result.Result
import app.util.ObservableValue
import com.zalnerix.common.entities.api.Category
import com.zalnerix.common.entities.api.Video
import data.repository.virtualclasses.VirtualClassesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The catalogue by category, the search text and the videos that match it. */
class VirtualClassesViewModel(private val repository: VirtualClassesRepository) : ViewModel() {

    val categories = ObservableValue<ArrayList<Category>>()
    val videos = ObservableValue<ArrayList<Video>>()
    val query = ObservableValue<String>()

    /** Loads the catalogue from the server; a failed load publishes an empty one. */
    suspend fun initialLoad() {
        val result = withContext(Dispatchers.IO) { repository.getCategories() }
        categories.value = when (result) {
            is Result.Success -> result.data
            is Result.Failure -> result.data
        }
    }
}
