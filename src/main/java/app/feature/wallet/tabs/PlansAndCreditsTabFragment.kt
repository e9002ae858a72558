package app.feature.wallet.tabs

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.proyecto.fitship.R
import com.zalnerix.common.entities.api.wallet.UrlsPremiumType
import com.zalnerix.wallet.activity.WebViewPaymentsActivity

/** The wallet's "Plans and credits" tab: opens the payments site's services or credits page. */
class PlansAndCreditsTabFragment : Fragment(R.layout.fragment_plans_and_credits_tab) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.btn_plans_services).setOnClickListener { openPayments(UrlsPremiumType.SERVICES) }
        view.findViewById<View>(R.id.btn_plans_credits).setOnClickListener { openPayments(UrlsPremiumType.CREDITS) }
    }

    /** The wallet graph holds no payments destination, so the page is started by an intent. */
    private fun openPayments(type: UrlsPremiumType) = startActivity(
        Intent(requireContext(), WebViewPaymentsActivity::class.java).putExtra("URL_PREMIUM_TYPE", type.id)
    )
}
