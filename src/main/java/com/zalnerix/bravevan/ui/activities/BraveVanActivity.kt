/*
 * Hosts the induction navigation graph and chooses where it starts from the inductionData passed
 * in through navArgs. When a bookingAction is present it goes to the booking detail with that
 * action; otherwise it opens the induction assistant list, handing over onBoardingTaskList as a
 * parcelable array. Back either behaves normally or, when openHomeActivity is set, replaces this
 * screen with HomeActivity.
 */
package com.zalnerix.bravevan.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.induction.navigation.args.BraveVanActivityArgs
import app.induction.navigation.directions.BraveVanListFragmentDirections
import app.ui.base.FontScaleActivity
import com.proyecto.fitship.R
import com.zalnerix.home.HomeActivity

class BraveVanActivity : FontScaleActivity() {

    private val navigationArgs: BraveVanActivityArgs by navArgs()

    private lateinit var navController: NavController

    override fun onBackPressed() {
        // With openHomeActivity set, back starts HomeActivity and finishes this activity, so the
        // default back handling is skipped.
        if (navigationArgs.inductionData.openHomeActivity) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_induction_assistant)
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        navController = hostFragment.navController

        val bookingAction = navigationArgs.inductionData.bookingAction
        // Each branch navigates only when the current destination defines the matching action; if
        // the action is missing, or there is no current destination, the graph stays where it is.
        if (bookingAction != null) {
            val direction = BraveVanListFragmentDirections.actionToBookingDetail(bookingAction)
            navController.currentDestination?.let {
                val action = it.getAction(R.id.action_to_booking_detail)
                if (action != null) {
                    navController.navigate(direction)
                }
            }
        } else {
            // A null task list stays null and is stored as null under onBoardingTaskList.
            val tasks = navigationArgs.inductionData.onBoardingTaskList?.toTypedArray()
            navController.currentDestination?.let {
                val action = it.getAction(R.id.action_to_induction_assistant_list)
                if (action != null) {
                    val args = Bundle()
                    args.putParcelableArray("onBoardingTaskList", tasks)
                    navController.navigate(R.id.action_to_induction_assistant_list, args, null)
                }
            }
        }

    }

}
