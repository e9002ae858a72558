package app.feature.wallet.tabs

import androidx.fragment.app.Fragment

/** The wallet's "Points" tab. */
class PointsTabFragment : Fragment()
