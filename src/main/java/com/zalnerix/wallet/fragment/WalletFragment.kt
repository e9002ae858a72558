/*
 * Builds the wallet screen: a header whose left button opens the QR destination, the user's full
 * name, and a TabLayout filled from the lazily built tabs list. tabs holds zero, one or two label
 * and fragment pairs, depending on the center's loyalty and premium permissions and the premium
 * service status. onViewCreated adds those tabs, selects the first one, and hands selection
 * changes to WalletTabSelectedListener. It then places the first tab's fragment in
 * frame_main_wallet.
 */
package com.zalnerix.wallet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.feature.wallet.tabs.PlansAndCreditsTabFragment
import app.feature.wallet.tabs.PointsTabFragment
import app.feature.wallet.tabs.WalletTabSelectedListener
import app.feature.wallet.viewmodel.WalletViewModel
import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : Fragment() {

    companion object {
        private const val INITIAL_INDEX = 0
    }

    private val walletViewModel: WalletViewModel by viewModel()

    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_wallet, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set here, before the click listener below can run, because that listener reads
        // navController.
        navController = Navigation.findNavController(view)
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant_wallet).apply {
            setOnClickLeftListener(object : View.OnClickListener {
                override fun onClick(clickedView: View?) {
                    // Navigates only while walletFragment is the current destination, so a click
                    // arriving after navigation has left this screen does nothing.
                    navController.currentDestination?.also { destination ->
                        if (R.id.walletFragment == destination.id) {
                            navController.navigate(R.id.nav_to_qr, null, null)
                        }
                    }
                }
            })
        }
        val name = requireView().findViewById<TextView>(R.id.tv_wallet_name)
        // Joins first name and last name with a single space.
        name.text =
            String.format(
                "%s %s",
                walletViewModel.sessionData.getUser().name,
                walletViewModel.sessionData.getUser().lastName
            )

        requireView().findViewById<TabLayout>(R.id.tab_layout_tabs_fragment).apply {
            // Clears any tabs already in the layout before adding the list's entries.
            removeAllTabs()
            tabs.forEach {
                val tab = newTab()
                tab.text = it.first
                // tabCount is 0 only for the first addTab, so only the first tab is selected. With
                // two tabs, the second is added when tabCount is 1 and stays unselected.
                addTab(tab, tabCount == INITIAL_INDEX)
            }
            // Zero or one tab uses scrollable mode; two tabs use fixed mode.
            this.tabMode = if (tabs.size <= 1) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }
            this.addOnTabSelectedListener(WalletTabSelectedListener(this@WalletFragment))
        }
        // With neither loyalty nor premium active the list is empty and no tab content is shown.
        if (tabs.isNotEmpty()) childFragmentManager.beginTransaction()
            .replace(R.id.frame_main_wallet, tabs[INITIAL_INDEX].second)
            .commit()
    }

    /**
     * Built on first access, which needs the fragment attached for getString. The same fragment
     * instances are then reused for the life of this WalletFragment, including when its view is
     * recreated.
     */
    val tabs: ArrayList<Pair<String, Fragment>> by lazy {
        arrayListOf<Pair<String, Fragment>>().apply {
            if (walletViewModel.sessionData.getCenterData().centerPermission.isActiveLoyalty) {
                add(Pair(getString(R.string.txt_points), PointsTabFragment()))
            }
            // The plans and credits tab needs both the center's premium permission and an active
            // premium service.
            if (walletViewModel.sessionData.getCenterData().centerPermission.isActivePremium &&
                walletViewModel.sessionData.getServicesStatus().isActiveServicePremiun
            ) {
                add(Pair(getString(R.string.txt_plans_and_credits), PlansAndCreditsTabFragment()))
            }
        }
    }

}
