/*
 * Debounces note edits. Each change cancels the owner's pending timer, and only a 2000 ms pause
 * hides the keyboard and reports the note.
 */
package app.series.editor

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import app.calendar.contract.EditSerieActions
import java.util.Timer
import java.util.TimerTask

class DebouncedTextWatcher(
    private val owner: ExerciseObservationHolder,
    private val actions: EditSerieActions
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        owner.timer?.cancel()
    }

    override fun afterTextChanged(text: Editable?) {
        owner.timer?.cancel()
        // The timer is kept on the owner, so each edit replaces it. Three characters typed 500 ms
        // apart report once, about 2 s after the last one.
        owner.timer = Timer()
        owner.timer?.schedule(object : TimerTask() {
            // This runs on the Timer's own thread, not the main thread. text is read at that
            // moment, so it holds the latest content.
            override fun run() {
                val view = owner.itemView
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                actions.onSerieNoteChanged(text?.toString())
            }

        }, 2000)
    }
}
