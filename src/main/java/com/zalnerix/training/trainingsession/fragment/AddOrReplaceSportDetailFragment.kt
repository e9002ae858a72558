/*
 * Shows one sport's details and either adds it to the training session or replaces the session's
 * current exercise, depending on the navigation argument action (0 adds, anything else replaces).
 * onViewCreated does the wiring: it observes the view model's saveResult, labels the button and
 * sets its click handler, loads the sport image, sets up the tabs, and binds duration and distance
 * FieldViews to one shared EditSerie. A click swaps the button for a loading frame and calls
 * addSport or replaceSport. resultObserver then finishes the activity on success, or brings the
 * button back and reports the error.
 */
package com.zalnerix.training.trainingsession.fragment

import com.bumptech.glide.Glide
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
import app.training.addreplace.navigation.AddOrReplaceSportDetailFragmentArgs
import app.training.addreplace.AddOrReplaceSportViewModel
import app.calendar.field.ExerciseMetric
import app.calendar.field.FieldView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.training.series.EditSerie
import com.zalnerix.common.ui.ToolbarComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AddOrReplaceSportDetailFragment : Fragment() {

    /**
     * Supplies action, basicData (with the optional current exercise) and newSport, the sport
     * being added or swapped in.
     */
    private val args: AddOrReplaceSportDetailFragmentArgs by navArgs()

    private val viewModel: AddOrReplaceSportViewModel by viewModel()

    // When replacing (action 1), distance and duration start from the current exercise
    private val editSerie by lazy {
        // Built only on first access, so the timestamp is the moment of first use, normally the
        // FieldView binding in onViewCreated, rendered in UTC, for example 2024-03-05T14:07:09Z.
        // Both FieldViews and addSport receive this same instance.
        val dateUtc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Calendar.getInstance().time)
        // A missing exercise in replace mode falls back to 0, just as add mode does.
        val distance = if (args.action == 1) args.basicData.exercise?.distance ?: 0 else 0
        val timeDuration = if (args.action == 1) args.basicData.exercise?.timeDuration ?: 0 else 0
        EditSerie(dateUtc, distance, timeDuration, 0, 0L)
    }

    /**
     * true finishes the host activity. false restores the button and opens the error dialog. null
     * restores the button and shows a generic toast, and the click handler sets null itself when
     * there is no exercise to replace.
     */
    private val resultObserver = Observer<Boolean?> { isSaved ->
        isSaved?.let { saved ->
            if (saved) activity?.finish()
            else {
                showButtonHideLoading()
                ErrorDialogHelper.show(childFragmentManager, requireContext())
            }
        } ?: kotlin.run {
            showButtonHideLoading()
            Toast.makeText(
                requireContext(),
                R.string.txt_generic_error_message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Reverses the click handler's swap: slides the button layout back up with the bottom-up
     * animation and hides the loading frame. It calls requireView, so it must only run while the
     * view exists, which the viewLifecycleOwner-bound observer ensures.
     */
    private fun Fragment.showButtonHideLoading() {
        requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace).apply {
            startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_bottom_up
                )
            )
            visibility = View.VISIBLE

            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_add_or_replace_sport_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so results are delivered only while this view is alive.
        viewModel.saveResult.observe(viewLifecycleOwner, resultObserver)

        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<View>(R.id.iv_back)
            .setOnClickListener { activity?.onBackPressed() }

        // Action 0 adds the sport, action 1 replaces the current exercise
        requireView().findViewById<Button>(R.id.btn_add_or_replace).apply {
            // Only action 0 gets the add label; every other value is treated as replace, matching
            // the branch at the click.
            text = if (args.action == 0) getString(R.string.txt_btn_add)
            else getString(R.string.btn_txt_replace)
        }.setOnClickListener {
            // The button is hidden before the request starts so it cannot be tapped again until
            // resultObserver restores it.
            requireView().findViewById<FrameLayout>(R.id.layout_button_add_or_replace)
                .apply {
                    startAnimation(
                        AnimationUtils.loadAnimation(
                            context,
                            R.anim.anim_bottom_down
                        )
                    )
                    visibility = View.GONE
                }
            requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility =
                View.VISIBLE

            // Observations are read from the text field at click time, and only the add path sends
            // them.
            if (args.action == 0) {
                viewModel.addSport(
                    newSport = args.newSport,
                    basicData = args.basicData,
                    editSerie = editSerie,
                    observations = requireView()
                        .findViewById<TextInputEditText>(R.id.et_edit_serie_observer).text.toString()
                )
            } else {

                // With nothing to replace, setting saveResult to null routes through the
                // observer's null branch, which undoes the loading state and shows the toast. The
                // early return skips replaceSport.
                val exercise = args.basicData.exercise ?: run {
                    viewModel.saveResult.value = null
                    return@setOnClickListener
                }

                viewModel.replaceSport(
                    exercise = exercise,
                    idSportReplace = args.newSport.id
                )

            }
        }

        val imageUrl = args.newSport.image.url
        val exerciseImage = requireView().findViewById<ImageView>(R.id.iv_exercise_detail)
        Glide.with(exerciseImage).load(imageUrl).thumbnail(Glide.with(exerciseImage).load(null as String?)).into(exerciseImage)

        requireView().findViewById<TextView>(R.id.tv_sport_activity_title).apply {
            text = args.newSport.name
        }

        // Replace mode shows the description pane, selects tab 1 and makes tab 0 invisible so the
        // observation tab cannot be reached. No tab listener is attached in this branch.
        if (args.action == 1) {

            requireView().findViewById<LinearLayout>(R.id.ly_tab_description).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ly_tab_observation).visibility =
                View.GONE

            requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).apply {
                val tab = getTabAt(1)
                selectTab(tab, true)
                getTabAt(0)?.view?.visibility = View.INVISIBLE
            }

            requireView().findViewById<Group>(R.id.group_tab_observation_disable).apply {
                visibility = View.VISIBLE
            }

        } else {
            // Add mode switches panes by tab position: position 0 shows observations, any other
            // position shows the description.
            requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment)
                .addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.also {
                            if (it.position == 0) {
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_description).visibility =
                                    View.GONE
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_observation).visibility =
                                    View.VISIBLE
                            } else {
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_description).visibility =
                                    View.VISIBLE
                                requireView().findViewById<LinearLayout>(R.id.ly_tab_observation).visibility =
                                    View.GONE
                            }
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                })
        }

        // Regional settings and time zone are read once here and passed to both field bindings.
        val settings = viewModel.settingsRepository.getRegionalSettings()
        val timeZoneData = viewModel.settingsRepository.getTimeZone()

        // Fields are editable only when adding. In replace mode they display the current
        // exercise's distance and duration copied into editSerie.
        FieldView(
            serie = editSerie,
            editable = (args.action == 0),
            regionalConfig = settings,
            timeZoneData = timeZoneData,
            type = ExerciseMetric.DURATION,
            fragmentManager = childFragmentManager
        ).bindView(requireContext(), requireView().findViewById(R.id.edit_view_sport_activity))

        // Binds into the same container as the duration field, so both metrics appear in one
        // block.
        FieldView(
            serie = editSerie,
            editable = (args.action == 0),
            regionalConfig = settings,
            timeZoneData = timeZoneData,
            type = ExerciseMetric.DISTANCE,
            fragmentManager = childFragmentManager
        ).bindView(requireContext(), requireView().findViewById(R.id.edit_view_sport_activity))

        // The shared container's delete button is hidden, and its series title is replaced with
        // the sport label.
        requireView().findViewById<View>(R.id.edit_view_sport_activity).findViewById<View>(
            R.id.btn_delete_serie
        ).visibility = View.GONE
        requireView().findViewById<View>(R.id.edit_view_sport_activity)
            .findViewById<TextView>(R.id.tv_series_name)
            .let {
                it.text = getString(R.string.txt_sport)
            }

        // A fixed no-description text is always shown; the sport's own data supplies no
        // description here.
        requireView().findViewById<TextView>(R.id.tv_description).text =
            getString(R.string.txt_sport_not_description)
    }

    override fun onDestroyView() {
        // Removed explicitly before the view is torn down, even though the observation is already
        // bound to viewLifecycleOwner.
        viewModel.saveResult.removeObserver(resultObserver)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
