/*
 * Inflates the fragment_blank layout and does nothing more: it holds no state, arguments or
 * observers, and its onDestroyView only calls the base class.
 */
package com.zalnerix.training.trainingsession.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.proyecto.fitship.R

class TrainingBlankFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(
        R.layout.fragment_blank,
        container,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
