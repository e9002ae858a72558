/*
 * Holds an option row's view and an enabled flag that defaults to false.
 */
package app.exercise.workout

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class OptionViewHolder(
    view: View,
    val enabled: Boolean = false
) : RecyclerView.ViewHolder(view)
