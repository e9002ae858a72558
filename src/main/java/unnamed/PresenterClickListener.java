/*
 * Forwards a click to the listener held in a ClickHandlerHolder: variant 0 calls onPrimaryClick,
 * variant 1 calls onSecondaryClick, and any other variant throws NullPointerException.
 */
package unnamed;

import android.view.View;

import modules.main.healthtest.adapter.ClickHandlerHolder;

public final class PresenterClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;


    public PresenterClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            ((ClickHandlerHolder) this.target).listener.onSecondaryClick();
            return;
        }
        ((ClickHandlerHolder) this.target).listener.onPrimaryClick();
    }
}
