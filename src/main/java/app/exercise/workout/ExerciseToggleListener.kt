/*
 * Click handler for an exercise filter item's switch: adds or removes the item in the owner's
 * exercisesSelected by the switch's new state, then calls owner.delegate.onFilterDismissed.
 */
package app.exercise.workout

import android.view.View
import com.zalnerix.common.entities.api.training.addreplace.ExercisesObjectiveFilterItem

class ExerciseToggleListener(
    private val owner: ElementViewHolder,
    private val item: ExercisesObjectiveFilterItem
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        if (owner.switchView.isChecked) {
            owner.elementsSelected.exercisesSelected.add(item)
        } else {
            owner.elementsSelected.exercisesSelected.remove(item)
        }
        
        owner.delegate.onFilterDismissed()
    }
    
}
