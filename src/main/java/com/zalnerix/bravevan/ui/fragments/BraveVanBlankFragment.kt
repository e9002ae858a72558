/*
 * Inflates fragment_blank as this fragment's view and adds no behaviour of its own; onDestroyView
 * only calls the base class, so the layout alone decides what is shown.
 */
package com.zalnerix.bravevan.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.fitship.R

class BraveVanBlankFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blank, container, false)
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

}
