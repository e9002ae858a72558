/*
 * Runnable that scrolls a TimetableBookingFragment's timetable list to a stored position when the
 * list view is found. Variant 0 also clears the fragment's pendingScroll after scrolling, while
 * variant 1 leaves it alone; any other variant throws NullPointerException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.proyecto.fitship.R;

import modules.main.booking.ui.timetable.TimetableBookingFragment;

public final class RecyclerScrollRunnable implements Runnable {
    public final int variant;
    public final int position;
    public final Object target;


    public RecyclerScrollRunnable(int variant, int position, Object target) {
        this.variant = variant;
        this.position = position;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            RecyclerView recyclerView = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(this.position);
            }
            return;
        }
        RecyclerView recyclerView = (RecyclerView) ((TimetableBookingFragment) this.target)._$_findCachedViewById(R.id.rv_timetable_booking_list);
        // pendingScroll is cleared only when the scroll actually ran; if the view was not found,
        // it stays set.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(this.position);
            ((TimetableBookingFragment) this.target).pendingScroll = null;
        }
    }
}
