/*
 * Inset drawable whose reported width is its intrinsic height plus horizontalPadding on each side;
 * e.g. height 24 and padding 8 give width 40.
 */
package app.ui.alert

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.view.MenuItem

class InsetPaddingDrawable(private val horizontalPadding: Int, menuItem: MenuItem, drawable: Drawable, left: Int, top: Int, right: Int, bottom: Int) : InsetDrawable(drawable, left, top, right, bottom) {

    override fun getIntrinsicWidth(): Int = intrinsicHeight + horizontalPadding + horizontalPadding
}
