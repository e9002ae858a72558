/*
 * Shows one sport activity from the navigation arguments and lets the user add it to a training
 * session or use it to replace an existing exercise, depending on the action argument.
 * onViewCreated fills the header, tabs and a FieldView editor from those arguments. Both the
 * editor and the add request use the same lazily built defaultSerie. Tapping the button swaps the
 * button for a loading frame and calls the view model. The saveResult observer then either
 * finishes the host activity or restores the button and reports an error.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.util.ErrorDialogHelper
import app.calendar.field.ExerciseMetric
import app.calendar.field.FieldView
import app.training.addreplace.navigation.AddOrReplaceActivityDetailFragmentArgs
import app.training.addreplace.AddOrReplaceSportViewModel
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The action argument takes one of the companion values, and each branch in the class splits on
 * ACTION_ADD or ACTION_REPLACE.
 */
class AddOrReplaceActivityDetailFragment : Fragment() {

    private val args: AddOrReplaceActivityDetailFragmentArgs by navArgs()

    private val viewModel: AddOrReplaceSportViewModel by viewModel()

    /**
     * Built on first access, which is the FieldView construction in onViewCreated, so the
     * timestamp is the view-creation time in UTC with a literal Z suffix. That same instance is
     * later passed to addActivity. For example, a replace whose exercise has distance 5 and a null
     * timeDuration gives distance 5 and duration 0. An add gives distance 0 and the new activity's
     * durationSeconds.
     */
    private val defaultSerie by lazy {
        val tz = TimeZone.getTimeZone("UTC")
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        df.timeZone = tz
        val date = df.format(Calendar.getInstance().time)
        EditSerie(
            date,
            if (args.action == ACTION_REPLACE) args.basicData.exercise?.distance ?: ZERO_AMOUNT else ZERO_AMOUNT,
            if (args.action == ACTION_REPLACE) args.basicData.exercise?.timeDuration ?: ZERO_AMOUNT else args.newActivity.durationSeconds,
            1,
            100L
        )
    }

    // A missing activity or a null result both fall back to the generic error toast
    private val finishObserver = Observer<Boolean?> { result ->
        result?.let {
            // True means the save succeeded, so the host activity is closed. Any other outcome
            // leaves the fragment open with the button restored, so the user can retry.
            if (it) {
                activity?.finish()
            } else {
                showButtonHideLoading()
                ErrorDialogHelper.show(
                    childFragmentManager,
                    requireContext()
                )
            }
        } ?: run {
            showButtonHideLoading()
            Toast.makeText(
                requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Undoes the click handler's UI change: the button slides back up and the loading frame is
     * removed. It must only run while the view exists, because requireView throws otherwise.
     */
    private fun showButtonHideLoading() {
        requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace).apply {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bottom_up))
            visibility = View.VISIBLE
        }
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_or_replace_sport_activity, container, false)
    }

    override fun onDestroyView() {
        // finishObserver is one shared field instance, so removing it here keeps it from being
        // attached twice when the view is recreated.
        viewModel.saveResult.removeObserver(finishObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Registered before any click can start a save, so the first result emitted by saveResult
        // is always delivered to finishObserver.
        viewModel.saveResult.observe(viewLifecycleOwner, finishObserver)

        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<View>(R.id.iv_back)
            .setOnClickListener {
                activity?.onBackPressed()
            }

        // Any action value other than ACTION_ADD gets the replace label.
        requireView().findViewById<Button>(R.id.btn_add_or_replace).text =
            if (args.action == ACTION_ADD) getString(R.string.txt_btn_add) else getString(R.string.btn_txt_replace)


        // The button is hidden while the request runs, so it cannot be tapped again until
        // finishObserver restores it.
        requireView().findViewById<Button>(R.id.btn_add_or_replace).setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace).apply {
                startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bottom_down))
                visibility = View.GONE
            }
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.VISIBLE
            if (args.action == ACTION_ADD) {
                // Only the add path sends the serie and the observation text. The replace path
                // needs just the existing exercise and the new activity id.
                viewModel.addActivity(
                    args.newActivity,
                    args.basicData,
                    defaultSerie,
                    requireView().findViewById<TextInputEditText>(R.id.et_edit_serie_observer).text.toString()
                )
            } else {
                viewModel.replaceActivity(
                    args.basicData.exercise,
                    args.newActivity.id
                )
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_exercise_detail).run {
            val requestManager =
                Glide.with(requireView().findViewById<ImageView>(R.id.iv_exercise_detail))

            requestManager
                .load(args.newActivity.photo)
                .thumbnail(
                    requestManager.load(
                        null as String?
                    )
                )
                .into(requireView().findViewById<ImageView>(R.id.iv_exercise_detail))
        }

        // The title is the new activity's name, while the editor header further down uses a fixed
        // string.
        requireView().findViewById<TextView>(R.id.tv_sport_activity_title).text =
            args.newActivity.name

        // In replace mode the description tab (index 1) is forced on and tab 0 is made INVISIBLE,
        // which keeps its space in the row. No selection listener is added, so the two layouts
        // stay fixed.
        if (args.action == ACTION_REPLACE) {
            with(
                requireView().findViewById<LinearLayout>(R.id.ly_tab_description)
            ) {
                visibility = View.VISIBLE
            }
            with(
                requireView().findViewById<LinearLayout>(R.id.ly_tab_observation)
            ) {
                visibility = View.GONE
            }
            requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                .selectTab(
                    requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).getTabAt(
                        1
                    )
                )
            requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).getTabAt(0)?.view?.visibility =
                View.INVISIBLE
            requireView().findViewById<Group>(R.id.group_tab_observation_disable).visibility =
                View.VISIBLE
        } else {
            with(requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)) {
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            // Position 0 shows the observation layout and any other position shows
                            // the description. The visible layout therefore always follows the
                            // selected tab.
                            if (tab.position == 0) {
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_description)
                                    .visibility =
                                    View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_observation)
                                    .visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_description)
                                    .visibility =
                                    View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_observation)
                                    .visibility =
                                    View.GONE
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                })
            }
        }

        // Read from resources rather than from the activity, so every serie header shows the same
        // text.
        val exerciseTitle = requireView().run {
            context.getString(R.string.txt_sport_center_classes)
        }

        val regionalConfig: RegionalConfigurationDataSettings =
            viewModel.settingsRepository.getRegionalSettings()
        val timeZoneData = viewModel.settingsRepository.getTimeZone()
        // Editing is enabled only for ACTION_ADD. In replace mode the values copied from the
        // existing exercise are shown but cannot be changed here.
        FieldView(
            defaultSerie,
            args.action == ACTION_ADD,
            regionalConfig,
            timeZoneData,
            ExerciseMetric.DURATION,
            fragmentManager = childFragmentManager
        ).run {
            bindView(
                requireContext(),
                requireView().findViewById<View>(R.id.edit_view_sport_activity)
            )
            // The editor shows the single defaultSerie, so its delete control is hidden.
            requireView().findViewById<View>(R.id.edit_view_sport_activity)
                .findViewById<View>(R.id.btn_delete_serie)
                .visibility = View.GONE
            requireView().findViewById<View>(R.id.edit_view_sport_activity)
                .findViewById<TextView>(R.id.tv_series_name).text = exerciseTitle
            val description = args.newActivity.description
            // A null or empty description falls back to the placeholder string.
            requireView().findViewById<TextView>(R.id.tv_description).text =
                if (description.isNullOrEmpty()) getString(R.string.txt_activity_not_description) else description
        }

    }

    companion object {
        /**
         * The zero default for distance and duration.
         */
        private const val ZERO_AMOUNT = 0

        // Values of the navigation argument "action"
        private const val ACTION_ADD = 0
        /**
         * The button label and click path treat any action other than 0 as a replace, but
         * defaultSerie and the tab setup test for exactly 1. So an action of 2 would send
         * replaceActivity while the screen is laid out as an add.
         */
        private const val ACTION_REPLACE = 1
    }

}
