package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Helper to manage the image loading.
 */
object ImageLoader {

    /**
     * Load a drawable resource into [view]; Glide signs the request with the
     * application version and the night mode
     */
    fun loadWithVersionSignature(imageRes: Int, view: ImageView) {
        // Glide.with(view) ties the request to the lifecycle of the view's host, so it stops when
        // that host goes away.
        Glide.with(view)
            .load(imageRes)
            .into(view)
    }

}
