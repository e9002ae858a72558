/*
 * Fragment that inflates the tab description layout and puts the description text into its
 * TextView once the view exists.
 */
package app.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.proyecto.fitship.R

/**
 * Tab fragment that shows a description
 */
class DescriptionFragment: Fragment() {

    /**
     * Description to be displayed
     */
    var description: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_description, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // description must be set before the view is created; a later change is not shown, and
        // null leaves the text empty.
        val mTvDescription: TextView = requireView().findViewById(R.id.tv_description)
        mTvDescription.text = description
    }
}
