package unnamed;

import android.view.View;

import app.calendar.contract.EditSerieActions;

public final class SheetClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public SheetClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0 asks for the historical sessions, variant 1 reports the series as closed; any other value throws
        // NullPointerException.
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            ((EditSerieActions) this.target).onSerieClosed();
            return;
        }
        ((EditSerieActions) this.target).onHistoricalSessionsClicked();
    }
}
