/*
 * Form for the scale profile: birthdate, height, gender and activity level. onViewCreated picks
 * the metric or imperial height fields, loads the stored BasculeConfig from the repository and
 * posts it to basculeConfig. The observer on basculeConfig fills the fields and wires the date
 * picker and both dropdowns. Save parses height and birthdate and checks height against
 * Limits.range and age against a minimum of 5. If both pass, it stores the config through the
 * repository and sets configSaved, whose observer navigates back; a failed check opens an info
 * dialog instead.
 */
package com.zalnerix.settings.ui

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import app.util.Limits
import app.main.settings.viewmodel.BasculeConfigViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import org.koin.androidx.viewmodel.ext.android.viewModel

class BasculeConfigFragment : Fragment() {

    private val viewModel: BasculeConfigViewModel by viewModel()
    /**
     * Indices into the gender and activity lists built in configObserver. They are -1 until a
     * config is shown, then take the config's values or a dropdown click, and are saved as they
     * are.
     */
    @JvmField var selectedGender: Int = -1
    @JvmField var selectedActivity: Int = -1

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bascule_config, container, false)
    }

    /**
     * Writes the picked date into the date field in the region's pattern; DatePicker months are
     * 0-based like Calendar.MONTH, so no shift is needed. Only the text changes, and save parses
     * it back.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener {
        _: DatePicker, year: Int, month: Int, day: Int ->

        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setText(
                SimpleDateFormat(
                    viewModel.regionSettings.date,
                    Locale.getDefault()
                )
                    .format(Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, day)
                    }.time)
            )
    }

    /**
     * Explains the allowed height range. In imperial mode the centimetre limits are rounded to
     * whole inches and split into feet and inches: a limit of 100 cm is 39 inches, shown as 3 ft 3
     * in.
     */
    private fun showHeightDialog() {
        val title = getString(R.string.txt_bascule_height_title)
        var message = ""
        if (viewModel.isImperialUnits()) {
            // Height limits are in centimetres; shown as feet and inches, as the form fields are
            val min = (Limits.range.first / 2.54).roundToInt()
            val max = (Limits.range.last / 2.54).roundToInt()
            message = getString(
                R.string.txt_bascule_height_message_imperial,
                min / 12,
                min % 12,
                max / 12,
                max % 12
            )
        } else {
            message = getString(
                R.string.txt_bascule_height_message,
                Limits.range.first,
                Limits.range.last
            )
        }
        val action = getString(R.string.btn_txt_accept)
        val data = DialogData(
            title = title,
            message = message,
            action = action
        )
        val dialog = InfoDialogFragment()
        dialog.dialogData = data
        dialog.show(childFragmentManager, "HEIGHT_DIALOG_OBLIGATION")
    }

    /**
     * The stored birthdate is yyyy-MM-dd and is reformatted into the region's pattern for display.
     */
    private val configObserver = Observer<BasculeConfig> { config ->
        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setText(
                SimpleDateFormat(
                    viewModel.regionSettings.date
                )
                    .format(
                        SimpleDateFormat("yyyy-MM-dd").parse(config.birthdate)
                    )
            )
        // The picker opens on the birthdate of the config last observed, not on a date picked
        // since then.
        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setOnClickListener {
                val calendar = Calendar.getInstance()
                SimpleDateFormat("yyyy-MM-dd").parse(config.birthdate)?.let { calendar.time = it }
                DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

        // This must match the field set made visible in onViewCreated, since only that set is
        // shown and read on save.
        if (viewModel.isImperialUnits()) {
            // Height is stored in centimetres. In imperial mode it becomes whole feet and inches:
            // 180 cm is 71 inches, so the feet field shows 5 and the inches field 11.
            val inches = (config.height / 2.54).roundToInt()
            requireView()
                .findViewById<TextInputEditText>(R.id.et_height_feet_information)
                .setText((inches / 12).toString())
            requireView()
                .findViewById<TextInputEditText>(R.id.et_height_inches_information)
                .setText((inches % 12).toString())
        } else {
            requireView()
                .findViewById<TextInputEditText>(R.id.et_height_internacional_information)
                .setText(config.height.toString())
        }

        // Dropdown entries are in a fixed order, so the stored gender and activity values index
        // them directly: 0 is the first entry and 1 the second. config.gender and
        // config.physicalActivity must be 0 or 1 for these lookups.
        context?.let { context ->
            val genders = arrayListOf(
                context.getString(R.string.txt_male_gender),
                context.getString(R.string.txt_female_gender)
            )
            // Set before any click, so saving without touching the dropdown keeps the stored
            // value.
            selectedGender = config.gender
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_gender)
                .setText(genders[selectedGender])
            val adapterGender = ArrayAdapter(
                context,
                android.R.layout.simple_dropdown_item_1line,
                genders
            )
            requireView()
                .findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_gender)
                .setAdapter(adapterGender)
            // A click stores the list position, which follows the order of genders above.
            requireView()
                .findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_gender)
                .setOnItemClickListener { _, _, position, _ -> selectedGender = position }

            val activityLevel = arrayListOf(
                context.getString(R.string.txt_normal_physical_activity),
                context.getString(R.string.txt_sport_physical_activity)
            )
            selectedActivity = config.physicalActivity
            requireView()
                .findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_physical_activity)
                .setText(activityLevel[selectedActivity])
            val adapter = ArrayAdapter(
                context,
                android.R.layout.simple_dropdown_item_1line,
                activityLevel
            )
            requireView()
                .findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_physical_activity)
                .setAdapter(adapter)

            requireView()
                .findViewById<AppCompatAutoCompleteTextView>(R.id.spinner_physical_activity)
                .setOnItemClickListener { _, _, position, _ -> selectedActivity = position }
        }
    }

    /**
     * The Boolean itself is ignored; receiving a value is what matters.
     */
    private val savedObserver = Observer<Boolean> {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        // Both observers were added with viewLifecycleOwner; removing them here as well leaves
        // none attached to the old view.
        viewModel.basculeConfig.removeObserver(configObserver)
        viewModel.configSaved.removeObserver(savedObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.basculeConfig.observe(viewLifecycleOwner, configObserver)
        viewModel.configSaved.observe(viewLifecycleOwner, savedObserver)

        // The save handler reads the height fields chosen by the same isImperialUnits check, so
        // the visible fields are the ones parsed.
        if (viewModel.isImperialUnits()) {
            requireView()
                .findViewById<LinearLayout>(R.id.ly_imperial_height)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<TextInputLayout>(R.id.et_height_layout_internacional)
                .visibility = View.GONE
        } else {
            requireView()
                .findViewById<TextInputLayout>(R.id.et_height_layout_internacional)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<LinearLayout>(R.id.ly_imperial_height)
                .visibility = View.GONE
        }

        requireView()
            .findViewById<Button>(R.id.bt_save_data_access)
            .setOnClickListener {
                // A NumberFormatException from either height field lands in the catch below. The
                // feet field drops minus signs but keeps commas, so 5,5 there fails to parse. The
                // inches field accepts a comma as the decimal point.
                try {
                    // Feet and inches are turned back into centimetres: 5 ft 11 in is 71 inches,
                    // 180.34 cm, saved as 180. Minus signs are stripped, so a negative entry
                    // becomes positive. An empty or non-numeric field throws
                    // NumberFormatException, which shows the height dialog.
                    val height = if (viewModel.isImperialUnits()) {
                        (requireView()
                            .findViewById<TextInputEditText>(R.id.et_height_feet_information)
                            .text.toString()
                            .replace("-", "")
                            .trim().toDouble() * 12 +
                            requireView()
                                .findViewById<TextInputEditText>(R.id.et_height_inches_information)
                                .text.toString()
                                .replace(",", ".")
                                .replace("-", "")
                                .trim().toDouble()) * 2.54
                    } else {
                        // Metric height also accepts a decimal comma: 180,7 becomes 180.7, and
                        // toInt then truncates it to 180.
                        requireView()
                            .findViewById<TextInputEditText>(R.id.et_height_internacional_information)
                            .text.toString()
                            .replace(",", ".")
                            .replace("-", "")
                            .trim()
                            .toDouble()
                    }.toInt()
                    // Age counts whole 365-day periods since the birthdate; a date that yields no
                    // value, an empty one included, counts as 0 and gets the age message.
                    val age = runCatching {
                        SimpleDateFormat(
                            viewModel.regionSettings.date,
                            Locale.getDefault()
                        ).parse(
                            requireView().findViewById<TextInputEditText>(R.id.et_date_information).text.toString()
                        )
                    }.getOrNull()?.let {
                        // Milliseconds are reduced to whole days by integer division, then to
                        // whole 365-day periods. A birthdate 1824 days ago gives 4 and is refused,
                        // while 1825 days gives 5. A future date gives 0 or less and is refused
                        // too.
                        val diff: Long = Date().time - it.time
                        val seconds = diff / 1000
                        val minutes = seconds / 60
                        val hours = minutes / 60
                        val days = hours / 24

                        days / 365L
                    }?.toInt() ?: 0

                    // Height is compared after truncation to whole centimetres, so an entry of
                    // 180.9 is checked as 180.
                    if (Limits.range.contains(height)) {
                        if (age >= 5) {
                            // The date field is parsed again and written as yyyy-MM-dd, the format
                            // configObserver expects when reading it back. The parse already
                            // succeeded in the age step, because an unreadable date gives age 0
                            // and never reaches here.
                            val config = BasculeConfig(
                                SimpleDateFormat("yyyy-MM-dd").format(
                                    SimpleDateFormat(
                                        viewModel.regionSettings.date
                                    ).parse(
                                        requireView().findViewById<TextInputEditText>(R.id.et_date_information).text.toString()
                                    )
                                ),
                                height,
                                selectedGender,
                                selectedActivity
                            )

                            // savedObserver goes back on any value, so configSaved is set only
                            // after the save has run.
                            viewModel.basculeRepository.save(config)
                            viewModel.configSaved.value = true
                        } else {
                            // An age below 5, or a date that could not be read, shows this dialog
                            // and keeps the form open without saving.
                            val title = getString(R.string.txt_important)
                            val message = getString(R.string.txt_bascule_age_message)
                            val action = getString(R.string.btn_txt_accept)
                            val data = DialogData(
                                title = title,
                                message = message,
                                action = action
                            )
                            val dialog = InfoDialogFragment()
                            dialog.dialogData = data
                            dialog.show(childFragmentManager, "AGE_DIALOG_OBLIGATION")
                        }
                    } else {
                        // An out-of-range height gets the same range dialog as unparsable input in
                        // the catch.
                        showHeightDialog()
                    }
                } catch (e: NumberFormatException) {
                    showHeightDialog()
                }
            }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        // Loaded synchronously each time the view is created. Posting it runs configObserver,
        // which fills every field from the stored values.
        viewModel.currentConfig = viewModel.basculeRepository.load()
        viewModel.basculeConfig.value = viewModel.currentConfig
    }
}
