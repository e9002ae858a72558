/*
 * Runs the induction survey screen. When the view is created, it clears the onboarding-form
 * preference flag, asks the view model to load the form, and attaches observers and a sign-off
 * receiver; onDestroyView detaches them again. A loaded form fills a ViewPager2 with pages and tab
 * dots, and confirming the dialog hides the form, shows the loader and calls finishInduction. The
 * view model's results then drive navigation to createAssistant, the brave van screen or home.
 * Observers read views through requireView, so they may only run while a view exists.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import app.core.questionnaires.receiver.SignOffFilter
import app.core.questionnaires.ui.adapter.InductionFormPagerAdapter
import app.core.questionnaires.viewmodel.InductionFormViewModel
import app.questionnaires.ui.nav.ActionInductionFragmentToBraveVan
import app.questionnaires.ui.nav.InductionPageTransformer
import app.ui.dialog.DialogData
import app.ui.dialog.InfoDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.onboarding.OnBoardingTaskList
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData
import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.android.ext.android.getKoin

class InductionFormFragment : Fragment() {

    /** What the page transformer reaches the fragment through. */
    class FragmentRef(val fragment: InductionFormFragment)

    /**
     * Set in onViewCreated before any observer that reads it is attached.
     */
    private lateinit var navController: NavController
    /**
     * Fetched from Koin on first use; LazyThreadSafetyMode.NONE drops locking, so first access
     * must happen on one thread, here the main thread through lifecycle callbacks.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<InductionFormViewModel>()
    }

    private val buttonEnabledObserver = Observer<Boolean> {
        requireView().findViewById<Button>(R.id.btn_create_assistant).isEnabled = it
    }
    /**
     * The loader is hidden in both cases; a non-null form shows the content and builds the pager,
     * while null leaves the screen by going home and finishing the host activity.
     */
    private val completeFormObserver = Observer<FormMapper.CompleteForm?> { form ->
        requireView().findViewById<FrameLayout>(R.id.layout_loading).visibility = View.GONE
        if (form != null) {
            requireView().findViewById<LinearLayout>(R.id.layout_content_form).visibility =
                View.VISIBLE
            initViewPager(form, requireView())
        } else {
            // Home navigation runs only while the controller is still at inductionFragment; the
            // host activity is finished either way.
            val currentDestination = navController.currentDestination
            if (currentDestination != null && R.id.inductionFragment == currentDestination.id) {
                navController.navigate(R.id.homeActivity, null, null)
            }
            activity?.finish()
        }
    }
    /**
     * True logs the event and then asks the view model to create the assistant; false leaves
     * exactly like a missing form.
     */
    private val assistantCreatedObserver = Observer<Boolean> { result ->
        if (result) {
            FirebaseAnalytics.getInstance(requireContext())
                .logEvent("Evnt_Btn_InductionSurvey_CrearAsistente", null)
            viewModel.createAssistant()
        } else {
            val currentDestination = navController.currentDestination
            if (currentDestination != null && R.id.inductionFragment == currentDestination.id) {
                navController.navigate(R.id.homeActivity, null, null)
            }
            activity?.finish()
        }
    }
    /**
     * Three outcomes: null or an empty list goes home, and a non-empty list opens the brave van
     * screen with openHomeActivity = true and those tasks.
     */
    private val onBoardingTasksObserver = Observer<OnBoardingTaskList?> { onBoardingTasks ->
        onBoardingTasks?.let { tasks ->
            if (tasks.isEmpty()) {
                val currentDestination = navController.currentDestination
                if (currentDestination != null && R.id.inductionFragment == currentDestination.id) {
                    navController.navigate(R.id.homeActivity, null, null)
                }
                activity?.finish()
            } else {
                val direction =
                    ActionInductionFragmentToBraveVan(
                        BraveVanConfigData(
                            openHomeActivity = true,
                            onBoardingTaskList = tasks
                        )
                    )
                // The action lookup keeps navigate from throwing when the current destination has
                // no route to the brave van, for instance if this observer fires after the
                // controller has moved on.
                val currentDestination = navController.currentDestination
                if (currentDestination != null &&
                    currentDestination.getAction(R.id.action_inductionFragment_to_braveVan) != null
                ) {
                    navController.navigate(direction)
                }
                // Gives the let block a non-null result so the elvis run below is skipped; the
                // empty-list branch ends in activity?.finish(), which yields null without an
                // activity and so also falls through to run.
                Unit
            }
        } ?: run {
            // Reached when there are no tasks or no activity was left to finish
            val currentDestination = navController.currentDestination
            if (currentDestination != null && R.id.inductionFragment == currentDestination.id) {
                navController.navigate(R.id.homeActivity, null, null)
            }
            activity?.finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so it fires once per fragment instance, not again when only the view
        // is recreated.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("View_InductionSurvey", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_induction_form, container, false)
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated; both calls read signOffReceiver.value, so
        // that value must not change in between or the unregister will not match.
        activity?.unregisterReceiver(viewModel.signOffReceiver.value)
        viewModel.completeForm.removeObserver(completeFormObserver)
        viewModel.buttonEnabled.removeObserver(buttonEnabledObserver)
        viewModel.assistantCreated.removeObserver(assistantCreatedObserver)
        viewModel.onBoardingTasks.removeObserver(onBoardingTasksObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navController = Navigation.findNavController(view)

        // The toolbar's back icon hands off to the activity's normal back handling.
        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<ImageView>(R.id.iv_back).setOnClickListener {
                activity?.onBackPressed()
            }
        view.findViewById<TextView>(R.id.header_title_double_text).text =
            getString(R.string.txt_welcome)
        view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
            getString(R.string.txt_lets_start)


        // Opens a confirmation dialog; the induction only finishes once the user accepts it.
        requireView().findViewById<Button>(R.id.btn_create_assistant).setOnClickListener {
            InfoDialogFragment.newInstance(
                DialogData().apply {
                    title = getString(R.string.txt_all_ready)
                    subtitle = getString(R.string.txt_we_are_done)
                    message = getString(R.string.msg_txt_induction_finished)
                    action = getString(R.string.btn_txt_yes)
                    listener = object : InfoDialogFragment.Listener {
                        override fun onAccept() {
                            // INVISIBLE keeps the form's space in the layout while the loader
                            // covers it; the outcome of finishInduction returns through the
                            // observers below.
                            requireView().findViewById<LinearLayout>(R.id.layout_content_form).visibility =
                                View.INVISIBLE
                            requireView().findViewById<FrameLayout>(R.id.layout_loading).visibility =
                                View.VISIBLE
                            viewModel.finishInduction()
                        }
                    }

                }
            ).show(parentFragmentManager, "")
        }

        // Cancelling delegates to the view model; any resulting navigation arrives through the
        // observers.
        requireView().findViewById<AppCompatTextView>(R.id.btn_induction_assistant_cancel_assistant)
            .setOnClickListener {
                viewModel.cancelAssistant()
                FirebaseAnalytics.getInstance(requireContext())
                    .logEvent("Evnt_Btn_InductionSurvey_CancelarAsis", null)
            }
        // Bound to viewLifecycleOwner, so they stop delivering when the view is destroyed; they
        // are attached before loadInductionForm so its result reaches them.
        viewModel.completeForm.observe(viewLifecycleOwner, completeFormObserver)
        viewModel.buttonEnabled.observe(viewLifecycleOwner, buttonEnabledObserver)
        viewModel.assistantCreated.observe(viewLifecycleOwner, assistantCreatedObserver)
        viewModel.onBoardingTasks.observe(viewLifecycleOwner, onBoardingTasksObserver)
        // Any emission finishes the activity, whatever its value.
        viewModel.signedOff.observe(viewLifecycleOwner) { activity?.finish() }
        val appPreferences = viewModel.appPreferences
        // Writes false under onBoardingFormKey each time the view is created; apply commits it
        // asynchronously.
        appPreferences.preferences.edit().putBoolean(appPreferences.onBoardingFormKey, false).apply()
        // The result arrives through completeForm, handled by completeFormObserver.
        viewModel.loadInductionForm()
        activity?.registerReceiver(
            viewModel.signOffReceiver.value,
            SignOffFilter.filter
        )

    }

    /**
     * Builds the horizontal pager for the form's pages and jumps to the first page without
     * animation. For example, a form with three pages gets three tabs in the indicator.
     */
    private fun initViewPager(form: FormMapper.CompleteForm, view: View) {

        view.findViewById<ViewPager2>(R.id.induction_viewpager).orientation =
            ViewPager2.ORIENTATION_HORIZONTAL
        view.findViewById<ViewPager2>(R.id.induction_viewpager).adapter =
            InductionFormPagerAdapter(
                completeForm = form,
                viewPagerInductionForm = true
            )

        // The adapter is set above because attach needs one. With no pages the mediator is
        // skipped, and its empty tab callback leaves each tab without text, so the tabs act only
        // as page dots.
        if (form.pages.isNotEmpty()) {
            val tabLayoutMediator = TabLayoutMediator(
                view.findViewById<TabLayout>(R.id.page_indicator_induction_form),
                view.findViewById<ViewPager2>(R.id.induction_viewpager)
            ) { _, _ -> }

            tabLayoutMediator.attach()
        }

        // The transformer receives this fragment wrapped in FragmentRef.
        view.findViewById<ViewPager2>(R.id.induction_viewpager)
            .setPageTransformer(InductionPageTransformer(FragmentRef(this)))

        view.findViewById<ViewPager2>(R.id.induction_viewpager)
            .setCurrentItem(0, false)
    }

}
