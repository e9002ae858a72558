/*
 * Click listener for the health test info dialog, where every path that does not throw ends by
 * dismissing the info. Variants 0 and 1 only dismiss. Variant 2 first writes false to the
 * show-percent preference chosen by the test type from the activity's navigation args, then
 * dismisses. Any other variant throws NullPointerException.
 */
package unnamed;

import android.view.View;

import com.zalnerix.common.entities.uimodel.profile.ProgressProfileOptionsType;
import com.zalnerix.healthtest.ui.activities.HealthTestActivity;

import modules.main.healthtest.viewmodel.HealthTestPresenter;
import data.preferences.ControlShowPercentPreferences;

public final class HealthTestClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public HealthTestClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant == 1) {
                ((HealthTestActivity.InfoDialogSetup) this.target).activity.dismissInfo();
                return;
            } else if (this.variant != 2) {
                throw null;
            } else {
                HealthTestActivity healthTestActivity = ((HealthTestActivity.InfoDialogSetup) this.target).activity;
                HealthTestPresenter presenter = healthTestActivity.getViewModel();
                // typeHealthTest must be non-null, because ordinal() is called on it right after.
                ProgressProfileOptionsType typeHealthTest = ((HealthTestActivity.InfoDialogSetup) this.target).activity.getArgs().data.getTypeHealthTest();
                // stop showing the percentage for this kind of health test
                switch (typeHealthTest.ordinal()) {
                    // Cases match enum ordinals 3 through 10, each with its own key; ordinals 0 to
                    // 2 or above 10 write nothing and fall through to the dismiss. Reordering
                    // ProgressProfileOptionsType constants would change which key each type
                    // writes.
                    case 3:
                        ControlShowPercentPreferences controlShowPercentPreferences = presenter.preferenceStore.showPercentPreferences;
                        // apply() saves asynchronously, so the dialog is dismissed without waiting
                        // for the write to reach storage.
                        controlShowPercentPreferences.sharedPreferences.edit().putBoolean(controlShowPercentPreferences.keyForType3, false).apply();
                        break;
                    case 4:
                        ControlShowPercentPreferences controlShowPercentPreferences2 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences2.sharedPreferences.edit().putBoolean(controlShowPercentPreferences2.keyForType4, false).apply();
                        break;
                    case 5:
                        ControlShowPercentPreferences controlShowPercentPreferences3 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences3.sharedPreferences.edit().putBoolean(controlShowPercentPreferences3.keyForType5, false).apply();
                        break;
                    case 6:
                        ControlShowPercentPreferences controlShowPercentPreferences4 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences4.sharedPreferences.edit().putBoolean(controlShowPercentPreferences4.keyForType6, false).apply();
                        break;
                    case 7:
                        ControlShowPercentPreferences controlShowPercentPreferences5 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences5.sharedPreferences.edit().putBoolean(controlShowPercentPreferences5.keyForType7, false).apply();
                        break;
                    case 8:
                        ControlShowPercentPreferences controlShowPercentPreferences6 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences6.sharedPreferences.edit().putBoolean(controlShowPercentPreferences6.keyForType8, false).apply();
                        break;
                    case 9:
                        ControlShowPercentPreferences controlShowPercentPreferences7 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences7.sharedPreferences.edit().putBoolean(controlShowPercentPreferences7.keyForType9, false).apply();
                        break;
                    case 10:
                        ControlShowPercentPreferences controlShowPercentPreferences8 = presenter.preferenceStore.showPercentPreferences;
                        controlShowPercentPreferences8.sharedPreferences.edit().putBoolean(controlShowPercentPreferences8.keyForType10, false).apply();
                        break;
                }
                ((HealthTestActivity.InfoDialogSetup) this.target).activity.dismissInfo();
                return;
            }
        }
        ((HealthTestActivity.InfoDialogSetup) this.target).activity.dismissInfo();
    }
}
