package app.feature.wallet.tabs

import androidx.fragment.app.Fragment

/** The wallet's "Plans and credits" tab. */
class PlansAndCreditsTabFragment : Fragment()
