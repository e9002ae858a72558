package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.proyecto.fitship.R;

import modules.main.booking.ui.timetable.TimetableBookingFragment;

public final class RecyclerScrollRunnable implements Runnable {
    public final int variant;
    public final int position;
    public final Object target;


    public RecyclerScrollRunnable(int i, int i2, Object obj) {
        this.variant = i;
        this.position = i2;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Both variants scroll the timetable list to position; only variant 0 also clears
        // pendingScroll. Other values throw NullPointerException.
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            RecyclerView recyclerView = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
            if (recyclerView != null) {
                RecyclerView list = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
                list.scrollToPosition(this.position);
            }
            return;
        }
        RecyclerView recyclerView = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
        // The list view may be gone when this runs later; then nothing scrolls and pendingScroll
        // stays set.
        if (recyclerView != null) {
            RecyclerView list = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
            list.scrollToPosition(this.position);
            ((TimetableBookingFragment) this.target).pendingScroll = null;
        }
    }
}
