package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalnerix.bravevan.ui.fragments.BraveVanListFragment;

public final class IndexedClickListener implements View.OnClickListener {
    public final int variant;
    public final BraveVanListFragment target;

    public IndexedClickListener(int variant, BraveVanListFragment target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 is the header's back button, 1 the come-back-later button: both leave the
        // task list the way back does. Other values throw NullPointerException.
        if (this.variant != 0 && this.variant != 1) {
            throw null;
        }
        FragmentActivity activity = this.target.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
