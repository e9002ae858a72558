package com.zalnerix.bravevan.ui.fragments

import android.view.View
import androidx.lifecycle.viewModelScope
import bravevan.viewmodel.cancelBraveVan
import kotlinx.coroutines.launch

/** Hides the task list's progress snackbar. */
class CloseClickListener(private val fragment: BraveVanListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.requireView().findViewById<View>(com.proyecto.fitship.R.id.snackbar_induction_assistant).visibility = View.GONE
    }
}

/** Cancels the induction assistant on the server, then leaves the task list. */
class CancelAssistantClickListener(private val fragment: BraveVanListFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.cancelBraveVan()
            if (fragment.viewModel.cancelSuccess.value == true) fragment.activity?.onBackPressed()
        }
    }
}
