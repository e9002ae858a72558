/*
 * Item click listener that stores the clicked position in a BasculeConfigFragment, with variant
 * choosing the field: 0 sets selectedGender and 1 sets selectedActivity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalnerix.settings.ui.BasculeConfigFragment;

public final class BasculeItemClickListener implements AdapterView.OnItemClickListener {
    public final int variant;
    public final Object target;
    public final Object extra;

    public BasculeItemClickListener(int variant, Object target, Object extra) {
        this.variant = variant;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                // Any other variant throws NullPointerException, which is what throw null raises.
                throw null;
            }
            ((BasculeConfigFragment) this.target).selectedActivity = position;
            return;
        }
        ((BasculeConfigFragment) this.target).selectedGender = position;
    }
}
