/*
 * Inflates its header layout into itself and lets callers set the click action of the left image.
 */
package com.zalnerix.commonfunctions.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.proyecto.fitship.R

/** A screen header with a button on its left. */
class HeaderAssistant @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * attachToRoot true adds the inflated views as children, so the findViewById call below can
     * find the left image.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_header_assistant, this, true)
    }

    /**
     * Replaces any listener set earlier on the left image.
     */
    fun setOnClickLeftListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.iv_header_assistant_left).setOnClickListener(listener)
    }
}
