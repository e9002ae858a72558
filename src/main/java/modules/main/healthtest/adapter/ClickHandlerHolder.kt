package modules.main.healthtest.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** What the health test header's buttons do: primary closes, secondary opens settings. */
interface HeaderClickListener {
    fun onPrimaryClick()
    fun onSecondaryClick()
}

/** The header row of a health test list; its close and settings buttons call [listener]. */
class ClickHandlerHolder(view: View, @JvmField val listener: HeaderClickListener) : RecyclerView.ViewHolder(view)
