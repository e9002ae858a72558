package app.exercise.workout

import android.view.View

/**
 * Any click resets the holder's filter dialog. The clicked view is ignored.
 */
class FragmentClickListener(private val fragment: AddOrReplaceHeaderHolder) : View.OnClickListener{
    override fun onClick(v: View?) {
        this.fragment.getFilterDialog().reset()
    }

}
