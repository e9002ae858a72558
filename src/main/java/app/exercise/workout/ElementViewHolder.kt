/*
 * Binds one row of an add-or-replace list to either an Activity or a Sport, showing its name,
 * image and a switch whose state mirrors the ElementsSelectedToAddOrReplace passed in at
 * construction. Binding reads that selection to set the switch and a covering frame. The switch's
 * click handler writes back to the selection, adding or removing the bound element, and then calls
 * delegate.onFilterDismissed. mode, delegate and the selection are fixed per holder while each
 * bind call swaps in a new element, so every bind resets the views and listeners it touches.
 * ExerciseToggleListener also reads the public fields.
 */
package app.exercise.workout

import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar.contract.ActivityFilterListener
import app.ui.alert.ExerciseDialogs
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.Activity
import com.zalnerix.common.entities.api.training.addreplace.Sport
import com.zalnerix.common.entities.uimodel.training.ElementsSelectedToAddOrReplace

class ElementViewHolder(
    view: View,
    val mode: Int,
    val delegate: ActivityFilterListener,
    val elementsSelected: ElementsSelectedToAddOrReplace
) : RecyclerView.ViewHolder(view) {

    val nameText = view.findViewById<TextView>(R.id.tv_add_or_replace_element)
    val imageView = view.findViewById<ImageView>(R.id.iv_add_or_replace_element)
    val switchView = view.findViewById<SwitchCompat>(R.id.switch_add_or_replace_element)
    /**
     * Frame that, in mode 1, is made visible on rows other than the selected one and given
     * ExerciseDialogs.NoOpClickListener; in every other case it is hidden and its listener
     * cleared.
     */
    val frameReplace = view.findViewById<View>(R.id.frame_replace_unit_element)
    
    fun bindActivity(activity: Activity) {
        nameText.text = activity.name
        // Loads activity.photo into the image, with a thumbnail request built from a null String
        // model alongside it.
        Glide.with(imageView).load(activity.photo).thumbnail(Glide.with(imageView).load(null as String?)).into(imageView)

        // Mode 1 replaces a single element: only the one already selected can be toggled
        if (mode == 1) {
            when {
                // Only the first selected activity is compared. Example: with activitiesSelected =
                // [A], binding A checks the switch and hides the frame, while binding B falls into
                // the next case and shows it.
                elementsSelected.activitiesSelected.isNotEmpty() && elementsSelected.activitiesSelected[0].id == activity.id -> {
                    switchView.isChecked = true
                    frameReplace.visibility = View.GONE
                    // Listeners are cleared explicitly because a recycled holder may still carry
                    // the one set by an earlier bind of a different row.
                    frameReplace.setOnClickListener(null)
                }
                
                elementsSelected.activitiesSelected.isNotEmpty() && elementsSelected.activitiesSelected[0].id != activity.id -> {
                    switchView.isChecked = false
                    frameReplace.visibility = View.VISIBLE
                    frameReplace.setOnClickListener(ExerciseDialogs.NoOpClickListener)
                }
                
                else -> {
                    // Nothing is selected yet, so every row starts unchecked with the frame
                    // hidden.
                    switchView.isChecked = false
                    frameReplace.visibility = View.GONE
                    frameReplace.setOnClickListener(null)
                }
            }
        } else {
            // Outside mode 1 several elements may be selected; the switch is on when any selected
            // activity has this id.
            switchView.isChecked = elementsSelected.activitiesSelected.any { it.id == activity.id }
        }

        // SwitchCompat flips isChecked before calling this listener, so the check reads the new
        // state. A fresh listener per bind captures the activity currently shown.
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (switchView.isChecked) {
                    // Adding does no duplicate check, and removal goes by the element's equality
                    // while the binding above matches by id.
                    elementsSelected.activitiesSelected.add(activity)
                } else elementsSelected.activitiesSelected.remove(activity)
                // Called after both adding and removing, so the delegate hears of every toggle.
                delegate.onFilterDismissed()
            }
        })
    }
    
    fun bindSport(sport: Sport) {
        nameText.text = sport.name
        // Same flow as bindActivity but on sportsSelected, with the image taken from
        // sport.image.url.
        Glide.with(imageView).load(sport.image.url).thumbnail(Glide.with(imageView).load(null as String?)).into(imageView)
        
        // Mode 1 replaces a single element: only the one already selected can be toggled
        if (mode == 1) {
            when {
                // As for activities, only sportsSelected[0] is compared against this sport's id.
                elementsSelected.sportsSelected.isNotEmpty() && elementsSelected.sportsSelected[0].id == sport.id -> {
                    switchView.isChecked = true
                    frameReplace.visibility = View.GONE
                    frameReplace.setOnClickListener(null)
                }
                
                elementsSelected.sportsSelected.isNotEmpty() && elementsSelected.sportsSelected[0].id != sport.id -> {
                    switchView.isChecked = false
                    frameReplace.visibility = View.VISIBLE
                    frameReplace.setOnClickListener(ExerciseDialogs.NoOpClickListener)
                }
                
                else -> {
                    switchView.isChecked = false
                    frameReplace.visibility = View.GONE
                    frameReplace.setOnClickListener(null)
                }
            }
        } else {
            switchView.isChecked = elementsSelected.sportsSelected.any { it.id == sport.id }
        }
        
        switchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (switchView.isChecked) {
                    elementsSelected.sportsSelected.add(sport)
                } else elementsSelected.sportsSelected.remove(sport)
                delegate.onFilterDismissed()
            }
        })
    }
    
}
