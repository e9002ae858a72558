/*
 * Keeps the wallet's content frame showing the fragment paired with the selected tab. The tab
 * position indexes fragment.tabs, so the tab order must match that list.
 */
package app.feature.wallet.tabs

import com.google.android.material.tabs.TabLayout
import com.proyecto.fitship.R
import com.zalnerix.wallet.fragment.WalletFragment

/** Shows the selected tab's fragment in the wallet's content frame. */
class WalletTabSelectedListener(private val fragment: WalletFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.childFragmentManager.beginTransaction()
            .replace(R.id.frame_main_wallet, fragment.tabs[tab.position].second)
            .commit()
    }

    /**
     * Nothing is removed here, because the replace on the next selection swaps the frame.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {}

    /**
     * Reselecting a tab does not rebuild its fragment.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
