/*
 * A calendar day cell: a FrameLayout wrapping an inflated layout whose TextView, label, shows the
 * day. setEventState picks the label's circle background and text color from a DayState.
 */
package calendar.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.proyecto.fitship.R

class DayView : FrameLayout {
    val label: TextView
    private var state: DayState? = null
    /**
     * Stays -1 until a caller assigns the day's time.
     */
    var time: Long = -1

    constructor(context: Context) : super(context) {
        // Inflated with no parent, the item root loses its XML layout attributes, and addView
        // gives it this FrameLayout's default parameters.
        val dayItem = LayoutInflater.from(context).inflate(R.layout.item_unit_day, null, false)
        label = dayItem.findViewById(R.id.tv_unit_day)
        addView(dayItem)
    }


    /**
     * Every state sets both the background and the text color, so any state fully replaces the
     * look of the one before.
     */
    fun setEventState(state: DayState) {
        this.state = state

        when (state) {
            DayState.FREE_DAY -> {
                label.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_place_reservation)
                label.setTextColor(ContextCompat.getColor(context, R.color.corporate_color))
            }
            DayState.TRAINING_DAY -> {
                label.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_corporate)
                label.setTextColor(ContextCompat.getColor(context, R.color.white))
            }

            DayState.SELECTED_DAY -> {
                label.background =
                    ContextCompat.getDrawable(context, R.drawable.circle_black)
                label.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }
}
