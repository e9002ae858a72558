/*
 * Builds one editable row for a single exercise metric of a training series and writes the user's
 * edits back into the shared EditSerie. bindView inflates the row and fills it through
 * formatValue. It then wires the row's button: typed metrics switch between inline editing and a
 * validate-and-save step, while duration, load, date and hour metrics open dialogs whose inner
 * listener classes store the picked value. Each path that stores a value refreshes the field from
 * the serie and reports the change through notifyChanged. Any centimetersText other than "cm"
 * switches weight and distance to converted display and input, while the serie keeps the
 * unconverted numbers.
 */
package app.calendar.field

import android.content.Context
import android.content.res.ColorStateList
import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.calendar.contract.EditSerieListener
import app.ui.alert.PercentLoadDialog
import app.ui.alert.PercentPickListener
import app.ui.dialog.TimePickerConfigData
import app.ui.dialog.TimePickerDialog
import app.ui.dialog.TimeSetListener
import app.units.toMiles
import app.units.toRoundedFormat
import app.util.DateFormatter.changeFormatDateWithZone
import app.util.DateFormatter.formatTo
import app.util.DateFormatter.toDate
import app.util.DateFormatter.toDateWithoutTimeZone
import app.util.DateTimeUtils.formatDuration
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.TimeZoneData
import com.zalnerix.common.entities.api.training.series.EditSerie
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * serie is changed in place by every save path. editable chooses between the edit/dialog behaviour
 * and a locked mode whose button only calls onSerieClosed. fragmentManager is used only by the
 * duration and load dialogs, which are skipped when it is null. hideButton sets the button's
 * visibility at the end of bindView in both modes.
 */
class FieldView(private val serie: EditSerie,
                private val editable: Boolean,
                private val regionalConfig: RegionalConfigurationDataSettings,
                private val timeZoneData: TimeZoneData,
                private val type: ExerciseMetric,
                private val callback: EditSerieListener? = null,
                private val fragmentManager: FragmentManager? = null,
                private val hideButton: Boolean = false) {

/**
* Funcion para invocar el callback en el listener
*/

private fun notifyChanged() {
    // The same serie instance that every save path has just changed is passed on, so the listener
    // sees all edits so far; nothing happens when callback is null.
    callback?.onSerieEdited(serie)
}
/**
* Convierte a metros un valor introducido en millas cuando la configuracion regional no es metrica
*/

private fun toMeters(value: Double): Double{
    // In non-metric mode the value is taken as miles, for example 2.0 becomes 2.0 / 0.621371 *
    // 1000 ≈ 3218.69, which callers round to whole meters; in metric mode the value is returned
    // unchanged.
    return if (regionalConfig.centimetersText != "cm") { value / 0.621371 * 1000 } else { value }
}
/**
* Funcion para formatear la distancia dependiendo de la configuracion del usuario
*/

private fun formatDistance(): String{
    // The unit label is metersText in both branches and only the number changes: converted with
    // toMiles and rounded to two places in non-metric mode, or the stored integer printed as is.
    val formattedDistance = "%s ${regionalConfig.metersText}"
    return if (regionalConfig.centimetersText != "cm"){
        String.format(formattedDistance, toMiles(serie.distance).toRoundedFormat(2))
    } else {
        String.format(formattedDistance, serie.distance)
    }
}
/**
* Funcion para formatear el string de cada campo dependiendo del tipo y la configuracion regional
*/

private fun formatValue(type: ExerciseMetric, context: Context): String {
    // Save compares the field's text with this result to decide whether the user changed anything,
    // so changing a format here also changes when a save writes back to the serie.
    return when (type) {
        ExerciseMetric.REPETITIONS -> {
            if (serie.numberRepetition.isEmpty()) "0" else serie.numberRepetition
        }
        ExerciseMetric.LOAD -> {
            context.getString(R.string.txt_percentage_label_android, serie.load.toRoundedFormat(2))
        }
        ExerciseMetric.WEIGHT -> {
            formatWeight()
        }
        ExerciseMetric.REST_TIME -> {
            formatDuration(serie.rest)
        }
        ExerciseMetric.EXECUTION_TIME -> {
            // Execution time and duration both read serie.duration, so those two metrics share one
            // stored value.
            formatDuration(serie.duration)
        }
        ExerciseMetric.DISTANCE -> {
            formatDistance()
        }
        ExerciseMetric.DURATION -> {
            formatDuration(serie.duration)
        }
        ExerciseMetric.DATE -> {
            try {
                // An unparseable datePerformed yields an empty field instead of an exception; HOUR
                // below does the same.
                serie.datePerformed.changeFormatDateWithZone(regionalConfig.date, timeZoneData.timeZoneByIana)
            } catch (e: ParseException) {
                ""
            }
        }
        ExerciseMetric.HOUR -> {
            try {
                serie.datePerformed.changeFormatDateWithZone("HH:mm", timeZoneData.timeZoneByIana)
            } catch (e: ParseException) {
                ""
            }
        }
    }
}
/**
* Funcion para formatear el peso y formatear el valor  dependiendo de la configuc regional del usuario
*/

private fun formatWeight(): String{
    // Conversion for display only; the WEIGHT save path divides by the same 2.20462 factor, so
    // display and storage are inverse of each other.
    val weight = if (regionalConfig.centimetersText != "cm") { serie.weight * 2.20462 } else { serie.weight }
    return String.format("%s %s", weight.toRoundedFormat(2), regionalConfig.kilogramsText)
}
/**
* Deja solo los digitos y puntos de un texto (las comas pasan a puntos) y lo convierte a double;
* devuelve 0.0 si no es un numero valido
*/

private fun parseNumber(s: String): Double {
    // Digits and dots are kept and everything else is dropped, including a minus sign, so "-5"
    // gives 5.0 and "1,5 kg" gives 1.5. "1.2.3" keeps both dots and fails to parse, and text with
    // no digits leaves an empty string; both return 0.0.
    var res = ""
    val stringNormalized = s.replace(",", ".")
    val onlyDecimal = stringNormalized.mapNotNull {
        it.takeIf { char -> char.isDigit() || char == '.' }
    }
    for (i in onlyDecimal) {
        res += i
    }
    return try {
        res.toDouble()
    } catch (e: NumberFormatException) {
        0.0
    }
}
/**
* Añade una view al contenedor raiz de la vista para representar la introduccion de datos de una
* unica metrica
*/

fun bindView(context: Context, view: View) {
    // The view must contain ly_contents; the new row is appended there at the end, so each call
    // adds another row.
    val layoutContainer = view.findViewById<LinearLayout>(R.id.ly_contents)
    val itemEditParametersView = LayoutInflater.from(view.context)
        .inflate(R.layout.item_edit_parameters, null, false)
    val tvParameter = itemEditParametersView.findViewById<TextView>(R.id.textView_title_edit_parameter)
    tvParameter.text = context.getString(type.labelRes)

    val valueInput = itemEditParametersView.findViewById<EditText>(R.id.et_edit_parameter)
    val separator = itemEditParametersView.findViewById<View>(R.id.edit_parameter_bottom_separator)
    val errorView = itemEditParametersView.findViewById<TextView>(R.id.tv_edit_serie_error)
    // This initial text comes from formatValue, the same text later used to detect whether an
    // inline edit changed anything.
    valueInput.setText(formatValue(type, context))

    val imageViewParameter = itemEditParametersView.findViewById<ImageView>(R.id.imageView_edit_parameter)
    imageViewParameter.setImageResource(type.iconRes)

    val containerEditParameter = itemEditParametersView.findViewById<ConstraintLayout>(R.id.container_edit_parameter)

    val editParameterButton = itemEditParametersView.findViewById<ImageView>(R.id.btn_edit_parameter)

    // One click listener serves both states of the row: valueInput.isEnabled alone decides whether
    // a click saves or starts editing.
    if (editable) {
        editParameterButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.corporate_color))
    editParameterButton.setOnClickListener(View.OnClickListener {
        if (valueInput.isEnabled) {
        val parameterText = valueInput.text.toString()
        // Repetitions are stored as typed text; the only check is a maximum of 50 characters.
        val hasRepError =  type==ExerciseMetric.REPETITIONS && parameterText.length > 50
        // The weight check uses the number in the displayed unit, as Double.toString prints it.
        // The integer part may have at most 7 digits, and integer plus fraction digits at most 9.
        // For example "150,25" gives parts "150" and "25" (3 and 5 digits) and passes. The catch
        // handles a split with only one part by checking the integer part alone.
        val hasLoadError =  type==ExerciseMetric.WEIGHT && parseNumber(parameterText)
                .toString()
                .split(".")
                .let { parts ->
                    try {
                        !(parts[0].length <= 7 && parts[0].length + parts[1].length <= 9)
                    } catch (e: IndexOutOfBoundsException){
                        parts[0].length > 7
                    }
                }
        // The limit is 32000 after conversion to meters, so in non-metric mode 20 miles (about
        // 32187 m) fails and 19 miles (about 30578 m) passes.
        val hasDistanceError =  type==ExerciseMetric.DISTANCE && toMeters(parseNumber(parameterText)).roundToInt() > 32000
        val hasError = hasRepError || hasLoadError || hasDistanceError
            // On error nothing is stored and the input stays enabled, so the next click validates
            // again.
            if(hasError){
                separator.setBackgroundColor(ContextCompat.getColor(context, R.color.text_red))
                separator.visibility = View.VISIBLE
                errorView.text = when (type) {
                    ExerciseMetric.REPETITIONS -> context.getString(R.string.txt_limit_repetitions, 50.toString())
                    ExerciseMetric.WEIGHT -> context.getString(R.string.txt_limit_load_weight)
                    ExerciseMetric.DISTANCE -> {
                        // The hint gives the same limit in the user's unit, shown with toMiles and
                        // two decimals in non-metric mode.
                        val distanceHint = if (regionalConfig.centimetersText != "cm")
                            toMiles(32000).toRoundedFormat(2)
                        else
                            32000.toString()
                        context.getString(R.string.txt_limit_distance, distanceHint)
                    }
                    else -> ""
                }
                errorView.visibility = View.VISIBLE
                // The button stays hidden until the text changes, so a failing value can't be
                // submitted again without editing it.
                editParameterButton.visibility = View.INVISIBLE

                // One-shot watcher: the first text change restores the normal look and the button,
                // then removes itself.
                val textWatcherForErrorRemoval =  object : TextWatcher{
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        errorView.visibility = View.GONE
                        separator.setBackgroundColor(ContextCompat.getColor(context, R.color.corporate_color))
                        editParameterButton.visibility = View.VISIBLE
                        // Una vez se edita, erradicar el listener
                        valueInput.removeTextChangedListener(this)
                    }

                }
                valueInput.addTextChangedListener(textWatcherForErrorRemoval)
        } else {
            // Save branch: the idle look is restored before the value is stored.
            containerEditParameter.setBackgroundResource(R.drawable.corner_all_rounded_background_gray_edit_parameters)
            editParameterButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_edit))
            separator.visibility = View.GONE
            errorView.visibility = View.GONE
            // DATE and HOUR values are written only by the picker listeners, so this block skips
            // them.
            if (type != ExerciseMetric.DATE && type != ExerciseMetric.HOUR) {
                valueInput.isEnabled = false
                itemEditParametersView.clearFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                val actualText = valueInput.text.toString()
                // Writes back only when the shown text differs from what formatValue makes from
                // the current serie, so saving without edits leaves the stored value untouched;
                // notifyChanged below still runs either way.
                if (actualText != formatValue(type, context)) {
                    when (type) {
                        ExerciseMetric.REPETITIONS -> {
                            serie.numberRepetition = valueInput.text.toString()
                            valueInput.setText(serie.numberRepetition)
                        }
                        ExerciseMetric.LOAD -> {
                            // Free text is parsed, so a typed "75 %" is stored as 75.0.
                            val percent = parseNumber(valueInput.text.toString())
                            serie.load = percent
                            valueInput.setText(
                                valueInput.context.getString(
                                    R.string.txt_percentage_label_android,
                                    serie.load.toRoundedFormat(2)
                                )
                            )
                        }
                        ExerciseMetric.WEIGHT -> {
                            val weightParsed = parseNumber(valueInput.text.toString())
                            // The entered weight is in the displayed unit; in non-metric mode it
                            // is divided before storing, for example 220.462 becomes 100.0.
                            val weightConverted = if (regionalConfig.centimetersText != "cm") {
                                weightParsed / 2.20462
                            } else {
                                weightParsed
                            }
                            serie.weight = weightConverted
                            valueInput.setText(formatWeight())
                        }
                        ExerciseMetric.DISTANCE -> {
                            val result = parseNumber(valueInput.text.toString())
                            // Stored as whole meters: 1.5 in metric mode rounds to 2, while 1.5
                            // miles becomes about 2414.
                            serie.distance = toMeters(result).roundToInt()
                            valueInput.setText(formatDistance())
                        }
                        else -> {}
                    }
                }
            }
            // Runs on every save click, including when nothing was written back.
            notifyChanged()
        }
        } else {
            // Idle state: the metric decides between a dialog and inline editing.
            when (type) {
                ExerciseMetric.REST_TIME, ExerciseMetric.EXECUTION_TIME, ExerciseMetric.DURATION -> {
                    // Muestra el dialogo para seleccionar la duracion
                    fragmentManager?.let { configFragmentManager ->
                        val title = when (type) {
                            ExerciseMetric.EXECUTION_TIME -> context.getString(R.string.txt_execution_time_title)
                            ExerciseMetric.REST_TIME -> context.getString(R.string.txt_rest_time_title)
                            ExerciseMetric.DURATION -> context.getString(R.string.txt_duration_title)
                            else -> ""
                        }
                        // REST_TIME starts from serie.rest and the other two from serie.duration,
                        // the same fields DurationSelectionListener writes.
                        val valueToBeInitialized = if(type==ExerciseMetric.REST_TIME) serie.rest else serie.duration
                        // The picker is capped at 8 hours, 59 minutes and 59 seconds.
                        val config = TimePickerConfigData(
                                title = title,
                                maxHourValue = 8,
                                maxMinuteValue = 59,
                                maxSecondValue = 59,
                                timeDefault = valueToBeInitialized,
                                listener = DurationSelectionListener(valueInput, context))

                        val timePickerDialog = TimePickerDialog()
                        timePickerDialog.setConfig(config)
                        timePickerDialog.show(configFragmentManager, "DURATION_TAG")
                    }
                }
                ExerciseMetric.LOAD -> {
                    fragmentManager?.let {
                        // toInt truncates, so a stored load of 72.6 opens the dialog at 72.
                        val percentSelected = serie.load.toInt()
                        val loadDialog = PercentLoadDialog().apply {
                            listener = LoadSelectionListener(valueInput, context)
                            initialPercent = percentSelected
                        }
                        loadDialog.show(it, "LOAD_DIALOG_TAG")
                    }
                }
                ExerciseMetric.DATE -> {
                    // With no stored date the picker opens on the current date.
                    val calendar = Calendar.getInstance()
                    if (serie.datePerformed.isNotEmpty()) {
                        // The stored value goes through timeZoneByIana before its fields are read,
                        // the zone the listeners also use when writing back.
                        calendar.time = serie.datePerformed.toDate()
                            .formatTo("yyyy-MM-dd'T'HH:mm:ss", timeZoneData.timeZoneByIana)
                            .toDateWithoutTimeZone("yyyy-MM-dd'T'HH:mm:ss")
                    }
                    val year = calendar.get(Calendar.YEAR)
                    val month = calendar.get(Calendar.MONTH)
                    val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
                    val datePickerDialog = DatePickerDialog(
                        context,
                        R.style.StyleDatePicker,
                        DatePickerListener(valueInput, context),
                        year,
                        month,
                        dayOfMonth
                    )
                    datePickerDialog.show()
                }
                ExerciseMetric.HOUR -> {
                    val calendar = Calendar.getInstance()
                    if (serie.datePerformed.isNotEmpty()) {
                        calendar.time = serie.datePerformed.toDate()
                            .formatTo("yyyy-MM-dd'T'HH:mm:ss", timeZoneData.timeZoneByIana)
                            .toDateWithoutTimeZone("yyyy-MM-dd'T'HH:mm:ss")
                    }
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val mins = calendar.get(Calendar.MINUTE)
                    // The last argument true makes this a 24-hour picker, starting from the stored
                    // hour and minute or the current ones.
                    val timePickerDialog = android.app.TimePickerDialog(
                        context,
                        R.style.StyleDatePicker,
                        TimePickerListener(valueInput, context),
                        hour,
                        mins,
                        true
                    )
                    timePickerDialog.show()
                }
                else -> {
                    // Activa la edicion directa del campo y muestra el teclado
                    containerEditParameter.setBackgroundResource(R.drawable.corner_all_rounded_background_gray_edit_parameters_active)
                    editParameterButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_save))
                    separator.setBackgroundColor(ContextCompat.getColor(context, R.color.corporate_color))
                    separator.visibility = View.VISIBLE
                    valueInput.isEnabled = true
                    valueInput.requestFocus()
                    valueInput.selectAll()
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(valueInput, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    })
}
else {
    //LOCKED MODE
    editParameterButton.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_edit_parameters_active))
    // Locked mode: the button never edits and only reports onSerieClosed.
    editParameterButton.setOnClickListener { callback?.onSerieClosed() }
}
// hideButton sets the visibility after either mode is wired, so it applies to both.
editParameterButton.visibility = if (hideButton) View.INVISIBLE else View.VISIBLE
layoutContainer.addView(itemEditParametersView)
}

/**
 * As an inner class it writes straight into the enclosing serie: the picked whole percent replaces
 * load, and the field is refreshed through formatValue before notifying.
 */
inner class LoadSelectionListener(private val et: EditText, private val context: Context) : PercentPickListener {
    override fun onPercentPicked(percent: Int) {
        serie.load = percent.toDouble()
        et.setText(formatValue(ExerciseMetric.LOAD, context))
        notifyChanged()
    }
}

inner class DurationSelectionListener(private val et: EditText, private val context: Context) : TimeSetListener {
    override fun onTimeSet(hour: Int, mins: Int, secs: Int) {
        // Converts the picker's fields to seconds, for example 1 h 2 min 3 s gives 3 + 120 + 3600
        // = 3723.
        val totalSeconds = secs + mins * 60 + hour * 3600
        // The enclosing type picks the target field, so one class serves all three duration
        // metrics; notifyChanged still runs for any other type, where nothing is stored.
        when (type) {
            ExerciseMetric.REST_TIME -> {
                serie.rest = totalSeconds
                et.setText(formatValue(type, context))
            }
            ExerciseMetric.EXECUTION_TIME, ExerciseMetric.DURATION -> {
                serie.duration = totalSeconds
                et.setText(formatValue(type, context))
            }
            else -> {}
        }
        notifyChanged()
    }
}

inner class DatePickerListener(private val et: EditText, private val context: Context) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The calendar works in timeZoneByIana, so the picked day, month and year replace the date
        // in the user's zone and the stored time of day is kept. With a zone two hours ahead, a
        // stored 22:30Z reads as 00:30 on the next local day. Picking a day keeps 00:30 local and
        // writes it back as 22:30Z on the previous UTC day. With no stored date the current time
        // of day is used.
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZoneData.timeZoneByIana
        if (serie.datePerformed.isNotEmpty()) {
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val serieDate = parser.parse(serie.datePerformed)
            calendar.time = serieDate
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.YEAR, year)
        // Written back with Locale.US in the same UTC pattern the parser above reads.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        serie.datePerformed = formatter.format(calendar.time)
        et.setText(formatValue(ExerciseMetric.DATE, context))
        notifyChanged()
    }
}

inner class TimePickerListener(private val et: EditText, private val context: Context) : android.app.TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Same zone handling as DatePickerListener, but only hour and minute are replaced; the
        // date and seconds stay as stored, or as the current ones when no date is stored.
        val calendar = Calendar.getInstance()
        calendar.timeZone = timeZoneData.timeZoneByIana
        if (serie.datePerformed.isNotEmpty()) {
            // La fecha guardada esta en UTC
            val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            parser.timeZone = TimeZone.getTimeZone("UTC")
            val serieDate = parser.parse(serie.datePerformed)
            calendar.time = serieDate
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        serie.datePerformed = formatter.format(calendar.time)
        et.setText(formatValue(ExerciseMetric.HOUR, context))
        notifyChanged()
    }
}
}
