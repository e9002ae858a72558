package app.core.virtualclasses.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import com.zalnerix.virtualclasses.ui.fragment.VirtualClassesFragment

/** Hands each change of the search box to the view model's query. */
class SearchTextWatcher(private val fragment: VirtualClassesFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.query.value = s?.toString().orEmpty()
    }
}
