/*
 * Click listener bound to a diary item that navigates through a BookingNavHolder's NavController,
 * with variant choosing the destination. Variant 0 opens timetable booking for the item's id and
 * date. Variant 1 opens the booking detail with a cancel-appointment action, and variant 2 opens
 * the external-activity screen with that action plus the item image. Each branch navigates only if
 * the current destination defines the matching action id, so a click while on another screen does
 * nothing; any other variant throws NullPointerException.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.proyecto.fitship.R;
import com.zalnerix.common.entities.api.home.DiaryActivityDataItem;
import com.zalnerix.common.entities.uimodel.braveVan.BraveVanConfigData;
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingAction;
import com.zalnerix.common.entities.uimodel.timetablebooking.BookingActionType;
import com.zalnerix.common.entities.uimodel.timetablebooking.TimetableBookingAction;

import java.io.Serializable;

import app.diary.poll.ExternalActivityNavAction;
import app.diary.poll.InductionDetailNavAction;
import modules.main.diary.adapter.BookingNavHolder;

public final class BookingClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;
    public final Object item;

    public BookingClickListener(int variant, Object target, Object item) {
        this.variant = variant;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant == 1) {
                BookingNavHolder bookingNavHolder = (BookingNavHolder) this.target;
                // Arguments are positional: the item id and action id are boxed as Integers,
                // alongside name, CANCEL_APPOINTMENT and duration; the seventh slot, which variant
                // 2 fills with getUrlImage, is null here.
                BookingAction bookingAction = new BookingAction(Integer.valueOf(((DiaryActivityDataItem) this.item).getId()), null, Integer.valueOf(((DiaryActivityDataItem) this.item).getIdAction()), ((DiaryActivityDataItem) this.item).getName(), null, BookingActionType.CANCEL_APPOINTMENT, null, ((DiaryActivityDataItem) this.item).getDuration(), null);
                NavController navController = bookingNavHolder.navController;
                InductionDetailNavAction inductionDetailNavAction = new InductionDetailNavAction(new BraveVanConfigData(false, bookingAction, null));
                NavDestination destination = navController.getCurrentDestination();
                // Checking getAction on the current destination avoids navigating with an action
                // the current screen does not define, which NavController would reject with an
                // exception.
                if (destination != null && destination.getAction(R.id.action_to_booking_detail_fragment) != null) {
                    navController.navigate(inductionDetailNavAction);
                }
            } else if (this.variant == 2) {
                BookingNavHolder bookingNavHolder = (BookingNavHolder) this.target;
                BookingAction bookingAction = new BookingAction(Integer.valueOf(((DiaryActivityDataItem) this.item).getId()), null, Integer.valueOf(((DiaryActivityDataItem) this.item).getIdAction()), ((DiaryActivityDataItem) this.item).getName(), null, BookingActionType.CANCEL_APPOINTMENT, ((DiaryActivityDataItem) this.item).getUrlImage(), ((DiaryActivityDataItem) this.item).getDuration(), null);
                NavController navController = bookingNavHolder.navController;
                ExternalActivityNavAction externalActivityNavAction = new ExternalActivityNavAction(bookingAction);
                NavDestination destination = navController.getCurrentDestination();
                // The same guard as variant 1, but against the external-activity action id, since
                // this branch targets a different destination.
                if (destination != null && destination.getAction(R.id.action_to_nav_to_external_activity) != null) {
                    navController.navigate(externalActivityNavAction);
                }
            } else {
                throw null;
            }
        } else {
            BookingNavHolder bookingNavHolder = (BookingNavHolder) this.target;
            NavController navController = bookingNavHolder.navController;
            TimetableBookingAction timetableBookingAction = new TimetableBookingAction(((DiaryActivityDataItem) this.item).getId(), ((DiaryActivityDataItem) this.item).getDate());
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null && destination.getAction(R.id.action_main_diary_to_nav_to_timetable_booking) != null) {
                Bundle bundle = new Bundle();
                // The branch taken depends only on the TimetableBookingAction type and not on the
                // instance; if neither interface applied, navigation would go ahead with an empty
                // bundle.
                if (Parcelable.class.isAssignableFrom(TimetableBookingAction.class)) {
                    bundle.putParcelable("timetableBookingAction", timetableBookingAction);
                } else if (Serializable.class.isAssignableFrom(TimetableBookingAction.class)) {
                    bundle.putSerializable("timetableBookingAction", (Serializable) (Object) timetableBookingAction);
                }
                // Navigates by action id, with the argument under the key timetableBookingAction
                // and no NavOptions.
                navController.navigate(R.id.action_main_diary_to_nav_to_timetable_booking, bundle, null);
            }
        }
    }
}
