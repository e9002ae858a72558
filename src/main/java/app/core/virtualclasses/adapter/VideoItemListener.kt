package app.core.virtualclasses.adapter

import com.zalnerix.common.entities.api.Video

/** Taps on a video of the catalogue. */
interface VideoItemListener {
    fun onItemClick(virtualClass: Video)
    fun onItemLongClick(virtualClass: Video)
}
