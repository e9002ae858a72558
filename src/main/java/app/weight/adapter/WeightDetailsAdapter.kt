/*
 * Shows a list of WeightDataDetails in item_health_description rows. Each bind looks up its views
 * by id and sets title and icon from the item's type. It formats the value by the type's ordinal,
 * using the regional settings for weight units. Items with a description get a clickable row that
 * toggles the panel through ToggleDescriptionListener. The list is held by reference, and its
 * current size is the item count.
 */
package app.weight.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.round
import app.utils.toRequiredDigit
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.uimodel.health.weight.WeightDataDetails

class WeightDetailsAdapter(
    private val weightDetailsList:ArrayList<WeightDataDetails>,
    private val regionalConfigurationDataSettings: RegionalConfigurationDataSettings
) : RecyclerView.Adapter<WeightDetailsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightDetailsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_health_description,
            parent,
            false
        )
        return WeightDetailsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return weightDetailsList.size
    }

    override fun onBindViewHolder(holder: WeightDetailsViewHolder, position: Int) {
        val dataDetails = weightDetailsList[position]

        // The holder caches nothing, so every bind repeats these findViewById lookups.
        holder.itemView.findViewById<TextView>(R.id.tv_weight_details_title).text =
            holder.itemView.context.getString(dataDetails.type.resourceText)
        holder.itemView.findViewById<ImageView>(R.id.iv_weight_details_icon)
            .setImageResource(dataDetails.type.resourceIcon)

        val viewValue = holder.itemView.findViewById<TextView>(R.id.tv_weight_details_value)
        // Branches follow the declaration order of the detail type enum
        val textValue = when (dataDetails.type.ordinal) {
            0, 2 -> {
                var weightValue = dataDetails.value?.toFloat()
                // Weight rows are converted whenever centimetersText is anything other than "cm".
                // For example, 70 becomes 154.3234 and shows as 154.3 after rounding to one
                // decimal. The unit label always comes from kilogramsText.
                if(regionalConfigurationDataSettings.centimetersText != "cm"){
                    // Kilograms to pounds
                    weightValue = weightValue?.let { (it * 2.20462).toFloat() }
                }
                // A null value shows "--" but still keeps the unit text after it.
                val valueText = weightValue?.round(1)?.toRequiredDigit()?:"--"
                String.format("%s %s", valueText, regionalConfigurationDataSettings.kilogramsText)
            }
            1 -> {
                val valueText = dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
                // Percentage rows pass the formatted number as the single argument of the string
                // resource.
                holder.itemView.context.getString(R.string.txt_percentage_label_android, valueText)
            }
            3 -> {
                dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
            }
            4 -> {
                // Ordinal 4 is the only case rounded to whole numbers.
                dataDetails.value?.round(0)?.toRequiredDigit()?:"--"
            }
            5 -> {
                val valueText = dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
                // The "Kcal" label is fixed and does not follow the regional settings.
                String.format("%s %s", valueText, "Kcal")
            }
            6 -> {
                dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
            }
            7 -> {
                val valueText = dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
                holder.itemView.context.getString(R.string.txt_percentage_label_android, valueText)
            }
            else -> {
                // Any ordinal above 7 falls back to one decimal with no unit, like ordinals 3 and
                // 6.
                dataDetails.value?.round(1)?.toRequiredDigit()?:"--"
            }
        }
        viewValue.text = textValue
        val arrowView = holder.itemView.findViewById<ImageView>(R.id.iv_weight_details_open_view)
        // Only rows with a description get the expand listener. Other rows hide the arrow with
        // INVISIBLE, not GONE, so the row keeps its layout. A recycled row starts collapsed.
        val descriptionLayout = holder.itemView.findViewById<FrameLayout>(R.id.layout_weight_description)
        descriptionLayout.visibility = View.GONE
        dataDetails.description?.let { description ->
            arrowView.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tv_weight_description).text =
                holder.itemView.context.getString(description)
            // A new listener is created on each bind and replaces whatever the recycled row had.
            holder.itemView.setOnClickListener(ToggleDescriptionListener(descriptionLayout, holder, arrowView))
        } ?: run {
            arrowView.visibility = View.INVISIBLE
            // Clearing the listener stops a row without a description from keeping a toggle left
            // over from a recycled row.
            holder.itemView.setOnClickListener(null)
        }
    }
}
