package com.zalnerix.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import com.proyecto.fitship.R

/**
 * Screen header: back arrow (iv_back), title and a close X (iv_close). The layout attributes
 * toolbarTitle and showClose (close X instead of the back arrow) set it up; screens attach the
 * clicks themselves.
 */
class ToolbarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.layout_toolbar_component, this)
        titleView = findViewById<TextView>(R.id.tv_toolbar_title)
        context.withStyledAttributes(attrs, R.styleable.ToolbarComponent) {
            titleView.text = getString(R.styleable.ToolbarComponent_toolbarTitle)
            if (getBoolean(R.styleable.ToolbarComponent_showClose, false)) {
                findViewById<View>(R.id.iv_back).visibility = View.GONE
                findViewById<View>(R.id.iv_close).visibility = View.VISIBLE
            }
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }
}
