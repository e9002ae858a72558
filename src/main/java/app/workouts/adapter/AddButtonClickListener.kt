/*
 * Forwards every click on its view to the listener's onAddClicked callback.
 */
package app.workouts.adapter

import android.view.View

class AddButtonClickListener(private val listener: CalendarActionListener): View.OnClickListener{
    override fun onClick(v: View?) {
        listener.onAddClicked()
    }
}
