/*
 * Click listener for a ChangeLanguageFragment. Variant 0 goes back through the hosting activity.
 * Variant 1 shows the loading dialog when one exists and starts the language save in the view
 * model's coroutine scope, and any other variant throws NullPointerException.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelKt;

import com.zalnerix.settings.ui.ChangeLanguageFragment;

import app.util.LoadingDialog;
import modules.main.settings.language.LanguageSaveAction;
import modules.main.settings.language.LanguageViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ChangeLanguageClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ChangeLanguageClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.variant != 0) {
            if (this.variant != 1) {
                throw null;
            }
            LoadingDialog loadingDialog = ((ChangeLanguageFragment) this.target).loadingDialog;
            // The dialog field may be null, and the save is launched either way.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            LanguageViewModel viewModel = ((ChangeLanguageFragment) this.target).getViewModel();
            // The coroutine runs in viewModelScope, so its lifetime follows the view model rather
            // than this click or the fragment's view.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanguageSaveAction(viewModel, null));
            return;
        }
        ComponentActivity activity = ((ChangeLanguageFragment) this.target).getActivity();
        // getActivity returns null while the fragment is detached, and the back press is skipped
        // in that case.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
