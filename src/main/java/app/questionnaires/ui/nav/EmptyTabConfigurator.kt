/*
 * Tab strategy for TabLayoutMediator that gives every tab an empty label, whatever its position.
 */
package app.questionnaires.ui.nav

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

object EmptyTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) =
        run {
            tab.text = ""
        }
}
