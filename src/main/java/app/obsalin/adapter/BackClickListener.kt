/*
 * Forwards a click to the header's delegate as a back press.
 */
package app.obsalin.adapter

import android.view.View

class BackClickListener(
	private val viewHolder: FilterViewHolder
) : View.OnClickListener {
	override fun onClick(v: View) {
		viewHolder.delegate.onBackPressed()
	}
}
