package unnamed;

import android.view.View;

import com.zalnerix.common.entities.api.booking.Schedule;

import modules.main.booking.presenter.BookingPresenter;

public final class ScheduleClickListener implements View.OnClickListener {
    public final int variant;
    public final int position;
    public final Object presenter;
    public final Object schedule;

    public ScheduleClickListener(int i, int i2, Object obj, Object obj2) {
        this.variant = i;
        this.position = i2;
        this.presenter = obj;
        this.schedule = obj2;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 selects the schedule at position, passing null as the third argument; variant
        // 1 runs its action. Other variants throw NullPointerException.
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((BookingPresenter) this.presenter).onScheduleAction((Schedule) this.schedule, this.position);
            return;
        }
        ((BookingPresenter) this.presenter).onScheduleSelected((Schedule) this.schedule, this.position, null);
    }
}
