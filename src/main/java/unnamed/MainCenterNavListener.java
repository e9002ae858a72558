/*
 * Click listener for MainCenterFragment that navigates to the QR screen for variant 0 and to the
 * wallet for variant 1, while any other variant throws NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.fitship.R;
import com.zalnerix.center.ui.MainCenterFragment;

public final class MainCenterNavListener implements View.OnClickListener {
    public final int variant;
    public final Object target;


    public MainCenterNavListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            MainCenterFragment fragment = (MainCenterFragment) this.target;
            NavController navController = fragment.getNavController();
            NavDestination destination = navController.getCurrentDestination();
            // Navigation happens only while the current destination is main_center, so a repeated
            // tap after leaving that screen does nothing instead of navigating from the wrong
            // place.
            if (destination != null && R.id.main_center == destination.getId()) {
                navController.navigate(R.id.nav_to_wallet, null, null);
            }
        } else {
            MainCenterFragment fragment = (MainCenterFragment) this.target;
            NavController navController = fragment.getNavController();
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null && R.id.main_center == destination.getId()) {
                navController.navigate(R.id.nav_to_qr, null, null);
            }
        }
    }
}
