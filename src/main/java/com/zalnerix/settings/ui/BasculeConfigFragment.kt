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
import app.main.common.dialog.DialogData
import app.main.common.dialog.MessageDialog
import app.util.Limits
import app.main.format.NumberFormatter
import app.main.settings.viewmodel.BasculeConfigViewModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.settings.BasculeConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import org.koin.androidx.viewmodel.ext.android.viewModel

class BasculeConfigFragment : Fragment() {

    private val viewModel: BasculeConfigViewModel by viewModel()
    /**
     * Positions in the gender and activity lists; -1 until a config is delivered, then the stored
     * value or the user's pick.
     */
    private var selectedGender: Int = -1
    private var selectedActivity: Int = -1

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
     * DatePicker months are zero-based, as Calendar.MONTH is, so they are set unchanged. The text
     * uses the region's date pattern, which the save handler parses back.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener {
        _: DatePicker, year: Int, month: Int, day: Int ->

        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setText(
                SimpleDateFormat(
                    viewModel.regionSettings.current().date,
                    Locale.getDefault()
                )
                    .format(Calendar.getInstance().apply {
                        set(Calendar.YEAR, year)
                        set(Calendar.MONTH, month)
                        set(Calendar.DAY_OF_MONTH, day)
                    }.time)
            )
    }

    private fun showHeightDialog() {
        val title = getString(R.string.txt_bascule_height_title)
        var message = ""
        if (viewModel.isImperialUnits()) {
            // Height limits are in centimetres; shown as feet and inches
            val min = NumberFormatter.round(
                number = Limits.range.first * 0.03280839895013123,
                decimals = 2
            ).replace(",", ".")
            val max = NumberFormatter.round(
                number = Limits.range.last * 0.03280839895013123,
                decimals = 2
            ).replace(",", ".")

            // Feet and the two decimals are split at the point, the same split the form fields
            // use. The comma is replaced above because rounding may use a locale separator.
            message = getString(
                R.string.txt_bascule_height_message_imperial,
                min.split(".")[0].toInt(),
                min.split(".")[1].toInt(),
                max.split(".")[0].toInt(),
                max.split(".")[1].toInt()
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
        val dialog = MessageDialog()
        dialog.data = data
        dialog.show(childFragmentManager, "HEIGHT_DIALOG_OBLIGATION")
    }

    /**
     * The birthdate is stored as yyyy-MM-dd and shown in the region's pattern.
     */
    private val configObserver = Observer<BasculeConfig> { config ->
        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setText(
                SimpleDateFormat(
                    viewModel.regionSettings.current().date
                )
                    .format(
                        SimpleDateFormat("yyyy-MM-dd").parse(config.birthdate)
                    )
            )
        requireView()
            .findViewById<TextInputEditText>(R.id.et_date_information)
            .setOnClickListener {
                val calendar = Calendar.getInstance()
                // If the stored date yields no value, the picker opens on today.
                SimpleDateFormat("yyyy-MM-dd").parse(config.birthdate)?.let { calendar.time = it }
                DatePickerDialog(
                    requireContext(),
                    dateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }

        if (viewModel.isImperialUnits()) {
            // Height is stored in centimetres. In imperial mode it becomes feet with two decimals:
            // 180 cm gives 5.91, so the feet field shows 5 and the inches field 91.
            val height = NumberFormatter.localize(
                NumberFormatter.round(
                    number = config.height * 0.03280839895013123,
                    decimals = 2
                )
            )
            // The localized number may use either separator; a result with none leaves both fields
            // unchanged.
            val separator = if (height.contains(".")) {
                "."
            } else if (height.contains(",")) {
                ","
            } else {
                ""
            }

            if (separator.isNotEmpty()) {
                requireView()
                    .findViewById<TextInputEditText>(R.id.et_height_feet_information)
                    .setText(height.split(separator)[0].toInt().toString())
                requireView()
                    .findViewById<TextInputEditText>(R.id.et_height_inches_information)
                    .setText(height.split(separator)[1].toInt().toString())
            }
        } else {
            requireView()
                .findViewById<TextInputEditText>(R.id.et_height_internacional_information)
                .setText(config.height.toString())
        }

        context?.let { context ->
            val genders = arrayListOf(
                context.getString(R.string.txt_male_gender),
                context.getString(R.string.txt_female_gender)
            )
            // gender and physicalActivity are list positions: 0 or 1 index the two-item lists, and
            // any other value throws here.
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

    private val errorObserver = Observer<Boolean> {
        activity?.onBackPressed()
    }

    override fun onDestroyView() {
        viewModel.basculeConfig.removeObserver(configObserver)
        viewModel.configSaved.removeObserver(errorObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.basculeConfig.observe(viewLifecycleOwner, configObserver)
        viewModel.configSaved.observe(viewLifecycleOwner, errorObserver)

        // Only one height input is shown; the save handler reads the same unit flag to know which
        // fields to parse.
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
                try {
                    // Feet and inches are rejoined as one decimal and divided back to centimetres,
                    // rounded up: "5" and "91" give 5.91 / 0.0328 ≈ 180.14, saved as 181. Minus
                    // signs are stripped, so a negative entry becomes positive. An empty or
                    // non-numeric field throws NumberFormatException, which shows the height
                    // dialog.
                    val height = if (viewModel.isImperialUnits()) {
                        ceil(
                            String.format(
                                "%s.%s",
                                requireView()
                                    .findViewById<TextInputEditText>(R.id.et_height_feet_information)
                                    .text.toString()
                                    .replace(",", ".")
                                    .replace("-", "")
                                    .trim(),
                                requireView()
                                    .findViewById<TextInputEditText>(R.id.et_height_inches_information)
                                    .text.toString()
                                    .replace(",", ".")
                                    .replace("-", "")
                                    .trim()
                            ).toDouble() / 0.03280839895013123
                        )
                    } else {
                        // Metric input is truncated to whole centimetres: "180,7" becomes 180.7,
                        // then 180.
                        requireView()
                            .findViewById<TextInputEditText>(R.id.et_height_internacional_information)
                            .text.toString()
                            .replace(",", ".")
                            .replace("-", "")
                            .trim()
                            .toDouble()
                    }.toInt()
                    // Age counts whole 365-day periods since the birthdate; a date that yields no
                    // value counts as 0 and gets the age message.
                    val dateToYears = SimpleDateFormat(
                        viewModel.regionSettings.current().date,
                        Locale.getDefault()
                    ).parse(
                        requireView().findViewById<TextInputEditText>(R.id.et_date_information).text.toString()
                    )?.let {
                        val diff: Long = Date().time - it.time
                        val seconds = diff / 1000
                        val minutes = seconds / 60
                        val hours = minutes / 60
                        val days = hours / 24

                        days / 365L
                    }?.toInt() ?: 0

                    // Height must fall within Limits.range before age is checked; the user must be
                    // at least 5.
                    if (Limits.range.contains(height)) {
                        if (dateToYears >= 5) {
                            val config = BasculeConfig(
                                SimpleDateFormat("yyyy-MM-dd").format(
                                    SimpleDateFormat(
                                        viewModel.regionSettings.current().date
                                    ).parse(
                                        requireView().findViewById<TextInputEditText>(R.id.et_date_information).text.toString()
                                    )
                                ),
                                height,
                                selectedGender,
                                selectedActivity
                            )

                            // errorObserver goes back on any value, so configSaved is set only
                            // after the save has run.
                            viewModel.basculeRepository.save(config)
                            viewModel.configSaved.value = true
                        } else {
                            val title = getString(R.string.txt_important)
                            val message = getString(R.string.txt_bascule_age_message)
                            val action = getString(R.string.btn_txt_accept)
                            val data = DialogData(
                                title = title,
                                message = message,
                                action = action
                            )
                            val dialog = MessageDialog()
                            dialog.data = data
                            dialog.show(childFragmentManager, "AGE_DIALOG_OBLIGATION")
                        }
                    } else {
                        showHeightDialog()
                    }
                } catch (e: NumberFormatException) {
                    showHeightDialog()
                }
            }

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }

        // The observers are attached above, so pushing the loaded config fills the form once the
        // view is started.
        viewModel.currentConfig = viewModel.basculeRepository.load()
        viewModel.basculeConfig.value = viewModel.currentConfig
    }
}
