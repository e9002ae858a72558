/*
 * Click listener that reports a schedule and its position to a BookingPresenter: variant 0 calls
 * onScheduleSelected with a null third argument and variant 1 calls onScheduleAction. Any other
 * variant throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.zalnerix.common.entities.api.booking.Schedule;

import modules.main.booking.presenter.BookingPresenter;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int variant;
    public final int position;
    public final Object presenter;
    public final Object schedule;

    public ScheduleClickListener(int variant, int position, Object presenter, Object schedule) {
        this.variant = variant;
        // position is captured at construction, so it reflects the item's place when the listener
        // was bound.
        this.position = position;
        this.presenter = presenter;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            ((BookingPresenter) this.presenter).onScheduleAction((Schedule) this.schedule, this.position);
            return;
        }
        ((BookingPresenter) this.presenter).onScheduleSelected((Schedule) this.schedule, this.position, null);
    }
}
