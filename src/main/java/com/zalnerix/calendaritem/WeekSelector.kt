/*
 * Shows the month and year of the public calendar with tinted arrows, a calendar icon and a
 * progress bar. Each arrow moves calendar one month, refreshes the label, then calls
 * onPreviousWeek or onNextWeek. The icon opens a DatePickerDialog seeded from calendar, which
 * hands the picked date to the same listener via onDateSet without changing calendar, so whoever
 * assigns calendar must call updateDateText.
 */
package com.zalnerix.calendaritem

import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.proyecto.fitship.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class WeekSelector @JvmOverloads constructor(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet), View.OnClickListener {

    companion object {
        const val NO_OFFSET = 0
    }

    interface WeekSelectorListener : DatePickerDialog.OnDateSetListener {
        fun onPreviousWeek()
        fun onNextWeek()
    }

    var calendar: Calendar = Calendar.getInstance()
    private var weekListener: WeekSelectorListener? = null

    //Views
    private val dateText: TextView
    val progressBar: ProgressBar
    private val tintColor: Int

    init {
        val typeArray: TypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.WeekSelectorAttrs)
        // The color is read as a resource id at index 0 of WeekSelectorAttrs and defaults to
        // black; it tints every child view.
        tintColor = ContextCompat.getColor(context, typeArray.getResourceId(0, android.R.color.black))

        // Inflated without a parent, so layout_ attributes on the layout's root are ignored when
        // it is added with addView below.
        val root = LayoutInflater.from(context).inflate(R.layout.component_week_selector, null, false)

        val leftArrow = root.findViewById<ImageView>(R.id.iv_left_arrow)
        leftArrow.setOnClickListener(this)
        leftArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        val rightArrow = root.findViewById<ImageView>(R.id.iv_right_arrow)
        rightArrow.setOnClickListener(this)
        rightArrow.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        dateText = root.findViewById(R.id.tv_selected_date_text)
        dateText.setTextColor(tintColor)
        updateDateText()

        val calendarButton = root.findViewById<ImageView>(R.id.iv_calendar)
        // weekListener is read at click time, so a listener set after construction still receives
        // the picked date.
        calendarButton.setOnClickListener {
            DatePickerDialog(this.context, weekListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        calendarButton.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

        progressBar = root.findViewById(R.id.progressBar_loading)
        progressBar.indeterminateTintList = ColorStateList.valueOf(tintColor)

        addView(root)
        typeArray.recycle()
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun setWeekSelectorListener(listener: WeekSelectorListener) {
        this.weekListener = listener
    }

    fun updateDateText() {
        // MONTH is zero-based and indexes months directly. The year goes through %s, so it prints
        // without grouping separators, and capitalize uppercases only the first letter.
        dateText.text = String.format("%s | %s", DateFormatSymbols.getInstance().months[calendar.get(Calendar.MONTH)],
                calendar.get(Calendar.YEAR)).capitalize(Locale.getDefault())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_left_arrow -> {
                // add carries into the year and clamps the day, so March 31 becomes the last day
                // of February. The label is updated before the listener runs, so the listener sees
                // the moved calendar.
                calendar.add(Calendar.MONTH, -1)
                updateDateText()
                weekListener?.onPreviousWeek()
            }
            R.id.iv_right_arrow -> {
                calendar.add(Calendar.MONTH, 1)
                updateDateText()
                weekListener?.onNextWeek()
            }
        }
    }
}
