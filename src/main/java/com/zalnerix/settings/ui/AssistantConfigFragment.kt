/*
 * Screen with one switch that turns the assistant on or off. Toggling it shows the loading dialog
 * and asks the view model to store the new state. The view model's updateResult then reaches
 * resultObserver, which hides the loader. On success it sets the switch from the repository's
 * stored config; on failure it flips the switch back and shows an error toast. The switch starts
 * from the stored config and gets its listener only after that, so setting the initial value does
 * not start a save.
 */
package com.zalnerix.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.util.LoadingDialog
import app.main.settings.viewmodel.AssistantConfigViewModel
import com.proyecto.fitship.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AssistantConfigFragment : Fragment() {

    private val viewModel: AssistantConfigViewModel by viewModel()
    private var loader: LoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_assistant_config, container, false)
    }

    private val resultObserver = Observer<Boolean> { result ->
        loader?.hide()
        // Success re-reads the stored config, so the switch shows what was actually saved rather
        // than what was tapped.
        if (result) {
            requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config).isChecked =
                viewModel.assistantRepository.getAssistantConfig().isActiveOnBoarding
        } else {
            // Revert the switch when the change could not be saved, without saving the revert
            val switch = requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config)
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = !switch.isChecked
            switch.setOnCheckedChangeListener(checkedListener)
            Toast.makeText(
                context,
                R.string.txt_generic_error_message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    override fun onDestroyView() {
        viewModel.updateResult.removeObserver(resultObserver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            activity?.onBackPressed()
        }
        loader = LoadingDialog(
            childFragmentManager,
            5L
        )

        viewModel.updateResult.observe(viewLifecycleOwner, resultObserver)
        requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config).isChecked =
            viewModel.assistantRepository.getAssistantConfig().isActiveOnBoarding

        requireView().findViewById<SwitchCompat>(R.id.switch_assistant_config)
            .setOnCheckedChangeListener(checkedListener)
    }

    private val checkedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        loader?.show()
        // The call runs in the view model's scope, so the save outlives the fragment's view; the
        // result comes back through updateResult.
        viewModel.viewModelScope.launch {
            viewModel.setAssistantActive(isChecked)
        }
    }
}
