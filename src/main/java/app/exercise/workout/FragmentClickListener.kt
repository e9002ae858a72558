package app.exercise.workout

import android.view.View

/**
 * Any click clears the holder's filter through its listener. The clicked view is ignored.
 */
class FragmentClickListener(private val holder: AddOrReplaceHeaderHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        this.holder.filterListener.onFilterCleared()
    }

}
