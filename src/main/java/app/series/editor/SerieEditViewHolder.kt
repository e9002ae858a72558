package app.series.editor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalnerix.common.entities.api.training.series.EditSerieData

/**
 * serie may be null, and AddSerieClickListener then does nothing. hideActions defaults to false.
 */
class SerieEditViewHolder(
    val serie: EditSerieData?,
    view: View,
    val hideActions: Boolean = false
): RecyclerView.ViewHolder(view) {

}
