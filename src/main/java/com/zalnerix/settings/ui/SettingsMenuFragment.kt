/*
 * Inflates the settings menu and wires its three buttons to navigation actions through a map from
 * button id to action id. The close icon finishes the hosting activity instead of popping a
 * destination.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.proyecto.fitship.R

/** The settings menu: one ButtonSettings row per settings screen. */
class SettingsMenuFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // To add a screen, add one pair here. navigate throws if the current destination has no
        // action with that id.
        mapOf(
            R.id.btn_settings_bascule to R.id.nav_to_bascule_config,
            R.id.btn_settings_assistant to R.id.nav_to_assistant_config,
            R.id.btn_settings_language to R.id.nav_to_change_language
        ).forEach { (button, action) ->
            view.findViewById<View>(button).setOnClickListener { findNavController().navigate(action) }
        }
        // Finishing leaves the whole settings activity, not just this menu.
        view.findViewById<View>(R.id.iv_close).setOnClickListener { activity?.finish() }
    }
}
