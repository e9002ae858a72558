/*
 * Expands or collapses a row's description panel on click, rotating the arrow to match. A GONE
 * panel gets a right rotation and an opening slide and is made visible at once. Any other state
 * gets a left rotation and a closing slide, with a HideViewAnimationListener attached to the
 * layout. The holder argument is accepted but never stored or used.
 */
package app.weight.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.anim.HideViewAnimationListener
import com.proyecto.fitship.R

class ToggleDescriptionListener(
    private val layout: FrameLayout,
    holder: WeightDetailsViewHolder,
    private val arrow: ImageView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only GONE counts as collapsed, so a VISIBLE or INVISIBLE panel both take the close path.
        when (layout.visibility) {
            View.GONE -> {
                arrow.startAnimation(AnimationUtils.loadAnimation(arrow.context, R.anim.anim_rotate_right))
                val animation: Animation = AnimationUtils.loadAnimation(
                    layout.context,
                    R.anim.anim_translate_open_card
                )
                layout.startAnimation(animation)
                layout.visibility = View.VISIBLE
            }
            else -> {
                arrow.startAnimation(AnimationUtils.loadAnimation(arrow.context, R.anim.anim_rotate_left))
                val animation: Animation = AnimationUtils.loadAnimation(
                    layout.context,
                    R.anim.anim_translate_close_card
                )
                // This branch never sets visibility itself, so the panel's state after closing
                // depends on the listener attached here.
                animation.setAnimationListener(HideViewAnimationListener(layout))
                layout.startAnimation(animation)
            }
        }
    }
}
