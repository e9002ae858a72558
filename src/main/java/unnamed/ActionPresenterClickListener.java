package unnamed;

import android.view.View;

import modules.main.healthtest.adapter.ClickHandlerHolder;

public final class ActionPresenterClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ActionPresenterClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 calls the holder listener's onPrimaryClick, variant 1 its onSecondaryClick;
        // any other value throws NullPointerException.
        int i = this.variant;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            ((ClickHandlerHolder) this.target).listener.onSecondaryClick();
            return;
        }
        ((ClickHandlerHolder) this.target).listener.onPrimaryClick();
    }
}
