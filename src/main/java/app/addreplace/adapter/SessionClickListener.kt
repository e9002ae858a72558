/*
 * On click, passes the item's exercise and its grouped sessions to the history callback.
 */
package app.addreplace.adapter

import android.view.View

class SessionClickListener(
    private val item: SessionItem
) : View.OnClickListener {

    override fun onClick(view: View?) {
        item.listener.onHistoryLoaded(item.exercise, item.entry.second)
    }
}
