/*
 * Lets the member pick Spanish or English through a radio group bound to
 * LanguageViewModel.language. The back and save views both get a ChangeLanguageClickListener, with
 * codes 0 and 1. The saved observable decides the outcome: the loading dialog is hidden, then a
 * true value presses back and a false value shows a long error toast.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.util.LoadingDialog
import com.proyecto.fitship.R
import modules.main.settings.language.LanguageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ChangeLanguageClickListener

/** Chooses the member's language; back leaves, save stores it on the server. */
class ChangeLanguageFragment : Fragment() {

    val viewModel: LanguageViewModel by viewModel()

    /**
     * A plain public field, with no Kotlin accessors.
     */
    @JvmField
    var loadingDialog: LoadingDialog? = null

    /**
     * Kept as one instance so that it is registered once per view.
     */
    private val savedObserver = Observer<Boolean> { saved ->
        loadingDialog?.hide()
        if (saved) activity?.onBackPressed()
        else Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_change_language, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadingDialog = LoadingDialog(childFragmentManager, 20L)
        val languages = view.findViewById<RadioGroup>(R.id.rg_languages)
        // Any language other than "es" preselects English.
        languages.check(if (viewModel.language == "es") R.id.rb_language_es else R.id.rb_language_en)
        // Set after check, so the initial selection does not write back into the view model.
        languages.setOnCheckedChangeListener { _, checkedId ->
            viewModel.language = if (checkedId == R.id.rb_language_es) "es" else "en"
        }
        view.findViewById<View>(R.id.iv_back).setOnClickListener(ChangeLanguageClickListener(0, this))
        view.findViewById<View>(R.id.btn_save_language).setOnClickListener(ChangeLanguageClickListener(1, this))
        // Bound to the view's lifecycle, so a destroyed view gets no toasts or back presses.
        viewModel.saved.observe(viewLifecycleOwner, savedObserver)
    }
}
