/*
 * Keeps the shared activity selection in step with a row's switch: on click it adds or removes
 * this row's activity, then notifies the filter delegate.
 */
package app.addreplace.adapter

import android.view.View
import com.zalnerix.common.entities.api.training.addreplace.Activity

class ActivityCheckListener(
    private val holder: SportActivityHolder,
    private val activity: Activity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (holder.switchView.isChecked) {
            holder.elementsSelected.activitiesSelected.add(activity)
        } else {
            holder.elementsSelected.activitiesSelected.remove(activity)
        }
        holder.delegate.onFilterDismissed()
    }
}
