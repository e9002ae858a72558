/*
 * Shows a result screen from a ResultData. The level picks one of three icons, four optional texts
 * are hidden when empty, and the type decides which of the three buttons are bound. Every bound
 * button and the close control first run their callback and then dismiss. Since isCancelable is
 * false, back presses and outside touches do not close the dialog. newInstance keeps the data in a
 * field, not in fragment arguments.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.proyecto.fitship.R
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.Satisfaction
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen

/**
 * Result screen: an icon for the level, up to four texts and the buttons its type asks for. Every
 * button calls its listener and then dismisses; only the buttons and the close control close it.
 */
class ResultDialog : DialogFragment() {

    /**
     * This is read once, in onViewCreated, so it must be set before the view is created.
     */
    var resultData = ResultData()

    fun interface ConfirmListener {
        fun onConfirm()
    }

    /** Receives the index (0, 1 or 2) of the option button pressed. */
    interface CancelExerciseListener {
        fun onOptionSelected(option: Int)
    }

    interface SatisfactionListener {
        fun onSatisfactionSelected(satisfaction: Satisfaction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_result, container, false)

    override fun onStart() {
        super.onStart()
        // This runs in onStart, when the window exists, to make the dialog full width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val data = resultData
        view.findViewById<ImageView>(R.id.iv_result_level)!!.setImageResource(
            when (data.level) {
                LevelResultScreen.SUCCESS -> R.drawable.ic_result_success
                LevelResultScreen.WARNING -> R.drawable.ic_result_warning
                LevelResultScreen.ERROR -> R.drawable.ic_result_error
            }
        )
        showText(view, R.id.tv_result_title, data.title)
        showText(view, R.id.tv_result_subtitle, data.subtitle)
        showText(view, R.id.tv_result_text1, data.text1)
        showText(view, R.id.tv_result_text2, data.text2)
        // The close control runs closeAction, if any, then dismisses, whatever the type.
        view.findViewById<View>(R.id.iv_result_close)!!.setOnClickListener {
            data.closeAction?.invoke()
            dismiss()
        }

        // Only buttons passed to bindButton are made visible.
        val buttons = listOf(R.id.btn_result_1, R.id.btn_result_2, R.id.btn_result_3)
            .map { view.findViewById<Button>(it)!! }
        when (data.type) {
            // Only the first button is bound, with OK as the default label.
            TypeResultScreen.DOUBLE_TEXT ->
                bindButton(buttons[0], data.textButton1 ?: getString(android.R.string.ok)) {
                    data.listener1?.onConfirm()
                }
            TypeResultScreen.DOUBLE_BUTTON_TEXT -> {
                bindButton(buttons[0], data.textButton1 ?: getString(android.R.string.ok)) {
                    data.listener1?.onConfirm()
                }
                // The second button, labelled Cancel by default, only dismisses.
                bindButton(buttons[1], data.textButton2 ?: getString(android.R.string.cancel)) {}
            }
            // The index is passed through, so pressing the third button calls onOptionSelected(2).
            // A null text leaves that button's label empty.
            TypeResultScreen.TRIPLE_BUTTON_TEXT ->
                listOf(data.textButton1, data.textButton2, data.textButton3).forEachIndexed { i, text ->
                    bindButton(buttons[i], text) { data.listenerOption?.onOptionSelected(i) }
                }
            // The three fields hold Satisfaction values; each label comes from labelOf, not from
            // the data.
            TypeResultScreen.SATISFACTION ->
                listOf(data.veryEasyTitle, data.normalTitle, data.veryDifficultTitle).forEachIndexed { i, satisfaction ->
                    bindButton(buttons[i], getString(labelOf(satisfaction))) {
                        data.satisfactionListener?.onSatisfactionSelected(satisfaction)
                    }
                }
        }
    }

    private fun showText(view: View, id: Int, text: String?) {
        view.findViewById<TextView>(id)!!.apply {
            this.text = text
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * The action runs before dismiss, so a listener sees the dialog still attached.
     */
    private fun bindButton(button: Button, text: String?, action: () -> Unit) {
        button.text = text
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            action()
            dismiss()
        }
    }

    /**
     * Maps each Satisfaction value to its label.
     */
    private fun labelOf(satisfaction: Satisfaction) = when (satisfaction) {
        Satisfaction.VERY_EASY -> R.string.txt_satisfaction_very_easy
        Satisfaction.FINE -> R.string.txt_satisfaction_fine
        Satisfaction.VERY_DIFFICULT -> R.string.txt_satisfaction_very_difficult
    }

    companion object {
        fun newInstance(resultData: ResultData) = ResultDialog().apply { this.resultData = resultData }
    }
}
