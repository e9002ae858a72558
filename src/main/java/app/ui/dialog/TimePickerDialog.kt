/*
 * Dialog with three NumberPickers for hours, minutes and seconds, configured from a
 * TimePickerConfigData given through setConfig before the view is built. onViewCreated sets the
 * title and each picker's bounds and starting value. It then wires accept to report the three
 * values to the config listener and dismiss, and cancel to only dismiss. Without a config the
 * dialog dismisses itself at once.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.fitship.R

class TimePickerDialog : DialogFragment() {

    private var config: TimePickerConfigData? = null
    fun setConfig(config: TimePickerConfigData) {
        this.config = config
    }
    
	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dialog_time_duration_picker, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
	    // Local copy so the null check smart-casts config inside the click lambdas.
	    val config = config
	    if(config != null) {
	        requireView().findViewById<TextView>(R.id.tv_dialog_time_duration_title).text = config.title
	        // timeDefault is given in seconds and split into hours, minutes and seconds
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_hour).minValue = config.minHourValue
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_hour).maxValue = config.maxHourValue
	        // Each picker gets its bounds before its value. With timeDefault 3725: hours
	        // 3725/60/60 = 1, minutes 3725/60%60 = 62%60 = 2, seconds 3725%3600%60 = 125%60 = 5.
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_hour).value = config.timeDefault/60/60
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_minute).minValue = config.minMinuteValue
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_minute).maxValue = config.maxMinuteValue
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_minute).value = config.timeDefault/60%60
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_second).minValue = config.minSecondValue
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_second).maxValue = config.maxSecondValue
	        requireView().findViewById<NumberPicker>(R.id.numberPicker_second).value = config.timeDefault%3600%60
	        // Reads the pickers at click time, so the values the user scrolled to are sent, not
	        // the defaults.
	        requireView().findViewById<TextView>(R.id.btn_accept).setOnClickListener{
	            config.listener.onTimeSet(
	                requireView().findViewById<NumberPicker>(R.id.numberPicker_hour).value,
	                requireView().findViewById<NumberPicker>(R.id.numberPicker_minute).value,
	                requireView().findViewById<NumberPicker>(R.id.numberPicker_second).value,
	            )
	            dismiss()
	        }
	        requireView().findViewById<TextView>(R.id.btn_cancel).setOnClickListener{
	            dismiss()
	        }
	    } else {
            dismiss()
        }
	}
}
