/*
 * Inflates the center layout and wires its QR and wallet buttons to MainCenterNavListener with
 * indices 0 and 1 and this fragment. When the arguments hold scrollToContact as true, it scrolls
 * to the contact block once layout is done.
 */
package com.zalnerix.center.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.proyecto.fitship.R
import unnamed.MainCenterNavListener

/**
 * The center tab's start: its buttons open the QR screen and the wallet, and the argument
 * "scrollToContact" scrolls it to the contact block.
 */
class MainCenterFragment : Fragment() {

    /**
     * Looked up on each read, so the fragment must be inside a navigation host when it is read.
     */
    val navController: NavController
        get() = findNavController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_main_center, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_main_center_qr).setOnClickListener(MainCenterNavListener(0, this))
        view.findViewById<View>(R.id.btn_main_center_wallet).setOnClickListener(MainCenterNavListener(1, this))
        if (arguments?.getBoolean("scrollToContact") == true) {
            // Waiting for layout gives contact.top its measured value. That offset is relative to
            // the contact view's parent, so it matches the scroll position when that parent is the
            // scroll content.
            view.findViewById<View>(R.id.layout_main_center_contact).doOnLayout { contact ->
                view.findViewById<ScrollView>(R.id.scroll_main_center).scrollTo(0, contact.top)
            }
        }
    }
}
