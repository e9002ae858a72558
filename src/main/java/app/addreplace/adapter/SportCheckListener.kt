/*
 * On a switch click, adds the row's sport to the shared selection if the switch is now checked,
 * otherwise removes it, then notifies the delegate.
 */
package app.addreplace.adapter

import android.view.View
import com.zalnerix.common.entities.api.training.addreplace.Sport

class SportCheckListener(
    private val holder: SportActivityHolder,
    private val sport: Sport
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (holder.switchView.isChecked) {
            holder.elementsSelected.sportsSelected.add(sport)
        } else {
            holder.elementsSelected.sportsSelected.remove(sport)
        }
        holder.delegate.onFilterDismissed()
    }
}
