/*
 * Asks the user to choose between the activity log type and the sport log type, then opens the
 * register screen with that choice and the time it was given. Each selector row sets
 * selectedSubFilterId to 0 or 13, checks its own radio button by hand and clears the other one. It
 * also re-evaluates the confirm button. The confirm button passes the chosen id and
 * args.timeInMillis to the next screen in a Bundle.
 */
package com.zalnerix.training.calendar.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import app.calendar.state.TypeRegisterSportActivityFragmentArgs
import com.proyecto.fitship.R
import com.zalnerix.common.ui.ToolbarComponent

class TypeRegisterSportActivityFragment : Fragment() {

    private lateinit var navController: NavController

    private val args: TypeRegisterSportActivityFragmentArgs by navArgs()

    /**
     * -1 means nothing has been chosen yet. updateConfirmButton keeps the confirm button disabled
     * while the value stays at -1.
     */
    private var selectedSubFilterId: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_type_register_sport_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = view.findNavController()

        requireView().findViewById<ToolbarComponent>(R.id.toolbar_component)
            .findViewById<View>(R.id.iv_close)
            .setOnClickListener { activity?.finish() }

        // Both rows contain a radio button with the same id, so each lookup is scoped to its own
        // row container before the label is set.
        val radioButtonActivity = requireView().findViewById<View>(R.id.btn_activity_select)
            .findViewById<RadioButton>(R.id.rb_single_selector)
            .apply {
                text = getString(R.string.txt_sport_center_classes)
            }

        val radioButtonSport = requireView().findViewById<View>(R.id.btn_sport_select)
            .findViewById<RadioButton>(R.id.rb_single_selector)
            .apply {
                text = getString(R.string.txt_sport)
            }

        // Each row's clicker view handles the tap. Both radio buttons are set explicitly, so
        // exactly one stays checked after any tap.
        requireView().findViewById<View>(R.id.btn_activity_select)
            .findViewById<View>(R.id.single_selector_clicker)
            .setOnClickListener {
                selectedSubFilterId = 0
                radioButtonActivity.isChecked = true
                radioButtonSport.isChecked = false
                updateConfirmButton()
            }

        requireView().findViewById<View>(R.id.btn_sport_select)
            .findViewById<View>(R.id.single_selector_clicker)
            .setOnClickListener {
                selectedSubFilterId = 13
                radioButtonActivity.isChecked = false
                radioButtonSport.isChecked = true
                updateConfirmButton()
            }

        requireView().findViewById<Button>(R.id.btn_type_activity_register).setOnClickListener {
            val subFilterId = selectedSubFilterId
            val timeInMillis = args.timeInMillis
            // Skips navigation when the current destination has no such action, for example after
            // an earlier tap has already moved on.
            navController.currentDestination?.getAction(R.id.action_to_register_logs_in_calendar_fragment) ?: return@setOnClickListener
            navController.navigate(
                R.id.action_to_register_logs_in_calendar_fragment,
                Bundle().apply {
                    putInt("subFilterId", subFilterId)
                    putLong("timeInMillis", timeInMillis)
                },
                null
            )
        }
    }

    /**
     * No code path sets the value back to -1, so once either row is tapped the button stays
     * enabled.
     */
    private fun updateConfirmButton() {
        requireView().findViewById<Button>(R.id.btn_type_activity_register).isEnabled = selectedSubFilterId != -1

    }
}
