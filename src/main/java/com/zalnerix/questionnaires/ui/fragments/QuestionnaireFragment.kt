/*
 * QuestionnaireFragment binds QuestionnaireViewModel to a paged form. When a form arrives, it sets
 * the pager adapter, the tab indicator and the page callback. saveEnabled changes the right button
 * only on the last page. saved either pops back or shows the error dialog. The form is loaded from
 * the arguments only when the view model holds none.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.core.questionnaires.ui.adapter.InductionFormPagerAdapter
import app.questionnaires.ui.nav.PageChangeListener
import app.questionnaires.ui.nav.QuestionnaireFragmentArgs
import app.questionnaires.ui.nav.TabConfigurator
import app.util.ErrorDialogHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.proyecto.fitship.R
import com.zalnerix.questionnaires.viewmodel.QuestionnaireViewModel
import kotlinx.android.synthetic.main.fragment_questionnaire.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * One questionnaire's form, a page at a time: Back and Next page through it (PageChangeListener
 * sets the buttons and the page's title and description), Save on the last page saves the answers
 * and returns to the list.
 */
class QuestionnaireFragment : Fragment() {

    /**
     * Wraps this fragment so PageChangeListener can reach it.
     */
    class FragmentRef(val fragment: QuestionnaireFragment)

    /**
     * lazy delays getViewModel until its first use in onViewCreated or a click.
     */
    private val questionnaireViewModel by lazy { getViewModel<QuestionnaireViewModel>() }

    fun viewModel() = questionnaireViewModel

    /**
     * Only asks the view model to save. The outcome arrives later through saved.
     */
    val saveListener = View.OnClickListener { questionnaireViewModel.save() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_questionnaire, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back moves one page earlier with a smooth scroll.
        btn_form_left.setOnClickListener { form_viewpager.setCurrentItem(form_viewpager.currentItem - 1, true) }
        viewModel().currentForm.observe(viewLifecycleOwner) { form ->
            if (form == null) return@observe ErrorDialogHelper.show(parentFragmentManager, requireContext())
            form_viewpager.adapter = InductionFormPagerAdapter(form, false)
            TabLayoutMediator(page_indicator_form, form_viewpager, TabConfigurator).attach()
            form_viewpager.registerOnPageChangeCallback(PageChangeListener(form, FragmentRef(this)))
        }
        // Answering a question on the save page enables or disables Save at once.
        viewModel().saveEnabled.observe(viewLifecycleOwner) { enabled ->
            if (form_viewpager.currentItem == (form_viewpager.adapter?.itemCount ?: 0) - 1) btn_form_right.isEnabled = enabled
        }
        // On success, returns to the previous screen. On failure, stays on the form and shows the
        // error dialog.
        viewModel().saved.observe(viewLifecycleOwner) { saved ->
            if (saved) findNavController().popBackStack() else ErrorDialogHelper.show(parentFragmentManager, requireContext())
        }
        // After the view is recreated, the form already in the view model is kept, so answers
        // picked so far are not replaced by a new load.
        if (viewModel().currentForm.value == null) {
            viewModel().loadForm(QuestionnaireFragmentArgs.fromBundle(requireArguments()).questionnaireSelected)
        }
    }
}
