/*
 * Lists either sports (view type 3) or sports-center activities (any other type) as rows with a
 * name, a Glide-loaded image and a switch. Each bind sets the switch from the shared selection and
 * attaches a check listener that edits that same selection and notifies the delegate, so choices
 * survive rebinding and are seen by the other section.
 */
package app.addreplace.adapter

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.addreplace.GetActivitiesAndSportsCenter
import com.zalnerix.common.entities.uimodel.training.ElementsSelectedToAddOrReplace
import app.calendar.contract.ActivityFilterListener

class SportActivityAdapter(
    private val delegate: ActivityFilterListener,
    private val activitiesAndSports: GetActivitiesAndSportsCenter,
    private val viewType: Int,
    private val elementsSelected: ElementsSelectedToAddOrReplace
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The type is fixed per adapter, so counting and binding always read the same list.
        return if (viewType == 3) {
            activitiesAndSports.sports.size
        } else {
            activitiesAndSports.activities.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SportActivityHolder).run {
            if (viewType == 3) {
                val sport = activitiesAndSports.sports[position]
                tvName.text = sport.name
                Glide.with(imageView).load(sport.image.url).thumbnail(Glide.with(imageView).load(null as String?)).into(imageView)
                // Checked state matches by id, not object identity, so a selected sport from
                // another fetch still shows as on.
                switchView.isChecked = elementsSelected.sportsSelected.any { sport.id == it.id }
                switchView.setOnClickListener(SportCheckListener(holder, sport))
                // A tap anywhere on the row toggles the switch and runs its click listener, so
                // both paths update the selection.
                itemView.setOnClickListener { switchView.performClick() }
            } else {
                val activity = activitiesAndSports.activities[position]
                tvName.text = activity.name
                Glide.with(imageView).load(activity.photo).thumbnail(Glide.with(imageView).load(null as String?)).into(imageView)
                switchView.isChecked =
                    elementsSelected.activitiesSelected.any { activity.id == it.id }
                switchView.setOnClickListener(ActivityCheckListener(holder, activity))
                itemView.setOnClickListener { switchView.performClick() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sport_or_activity, parent, false)
        return SportActivityHolder(view, delegate, elementsSelected)
    }
}
