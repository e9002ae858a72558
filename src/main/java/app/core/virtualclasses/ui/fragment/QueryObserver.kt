package app.core.virtualclasses.ui.fragment

import androidx.lifecycle.Observer
import com.zalnerix.common.entities.api.Video
import com.zalnerix.virtualclasses.ui.fragment.VirtualClassesFragment

/** Publishes the videos of every category whose title holds the search text; none for an empty search. */
class QueryObserver(private val fragment: VirtualClassesFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        val query = value.orEmpty().trim()
        val all = fragment.viewModel.categories.value.orEmpty().flatMap { it.videos }
        fragment.viewModel.videos.value =
            if (query.isEmpty()) ArrayList() else all.filterTo(ArrayList<Video>()) { it.title.contains(query, ignoreCase = true) }
    }
}
