/*
 * Settings row view that inflates item_button_settings as its one child and applies the
 * ButtonSettings attributes: textButton replaces the label and isBeta hides the icon. Its only
 * constructor takes an AttributeSet, so it is built from XML.
 */
package com.zalnerix.settings.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.proyecto.fitship.R

class ButtonSettings : FrameLayout {
    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        val attrs = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.ButtonSettings
        )
        // With a null root the attach flag has no effect, so the inflated row is added explicitly
        // further down.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_button_settings, null, true)

        // When textButton is unset, the layout's own text stays.
        attrs.getString(R.styleable.ButtonSettings_textButton)?.let {
            view.findViewById<TextView>(R.id.tv_button_settings).text = it
        }

        // isBeta is false by default; a beta button hides its icon.
        val isBeta = attrs.getBoolean(R.styleable.ButtonSettings_isBeta, false)
        view.findViewById<ImageView>(R.id.iv_button_settings).visibility = if (isBeta) GONE else VISIBLE

        this.addView(view)
        attrs.recycle()
    }
}
