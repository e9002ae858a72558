/*
 * A card-style selector button inflated from component_selector_button_custom, whose label is
 * chosen from one integer attribute. It has methods to show or hide its loading spinner, switch to
 * corporate-color styling and attach a click listener to the inner card. Each method looks its
 * child views up again with findViewById instead of keeping fields.
 */
package com.zalnerix.common.component

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.proyecto.fitship.R

class SelectorButtonCustom @JvmOverloads
constructor(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    init {
        val typeArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.selector_custom_filter_attrs)
        val root = LayoutInflater.from(context).inflate(R.layout.component_selector_button_custom, null, false)

        val tvName: TextView = root.findViewById(R.id.tv_name_selector_custom)

        // Index 0 of selector_custom_filter_attrs defaults to 5, so a missing attribute yields the
        // strength label. Any value other than 0, 5, 6 or 7 keeps the layout's own text.
        when (typeArray.getInteger(0, 5)) {
            5 -> tvName.text = root.context.getString(R.string.txt_strength_label)
            7 -> tvName.text = root.context.getString(R.string.txt_mobility_label)
            6 -> tvName.text = root.context.getString(R.string.txt_cardio_label)
            0 -> tvName.text = root.context.getString(R.string.txt_activity_label)
        }

        addView(root)
        typeArray.recycle()
    }

    fun hideProgress() {
        findViewById<View>(R.id.progressBar_loading).visibility = View.GONE
    }

    fun applyCorporateStyle(){
        val btnSelectorCustom  = findViewById<MaterialCardView>(R.id.btn_selector_custom)
        btnSelectorCustom.strokeColor = ContextCompat.getColor(context, R.color.corporate_color)

        val bgBtnSelectorCustom  = findViewById<View>(R.id.bg_btn_selector_custom)
        bgBtnSelectorCustom.background = ContextCompat.getDrawable(context, R.drawable.corner_all_rounded_corporate_color)

        val tvNameSelectorCustom = findViewById<TextView>(R.id.tv_name_selector_custom)
        tvNameSelectorCustom.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.corporate_color)))

        // Enabling here means the styled button accepts clicks even if it had been disabled.
        btnSelectorCustom.isEnabled = true
    }

    fun showProgress() {
        findViewById<View>(R.id.progressBar_loading).visibility = View.VISIBLE
    }

    // The listener goes on the inner card, not on this FrameLayout, so only clicks on the card
    // reach it.
    fun setClickListener(listener: OnClickListener) {
        this.findViewById<View>(R.id.btn_selector_custom).setOnClickListener(listener)
    }
}
