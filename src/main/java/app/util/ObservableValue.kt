package app.util

import androidx.lifecycle.MutableLiveData

/** A value that view models publish and screens observe. */
open class ObservableValue<T> : MutableLiveData<T>()
