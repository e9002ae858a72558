package app.core.virtualclasses.viewmodel

import androidx.lifecycle.ViewModel
import app.util.ObservableValue

/** The details screen's state: only whether back was asked for. */
class VirtualClassesDetailsViewModel : ViewModel() {
    val backPressed = ObservableValue<Boolean>()
}
