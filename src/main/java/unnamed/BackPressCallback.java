package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.talralix.salaty.ui.settings.settingActivity;

/**
 * Back handler of several screens: kind 4 the settings screen (as its Up: pop the child page or
 * return RESULT_OK), kinds 3 (searchActivity) and 5 (slider activity) close the screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final Activity activity;
    public final int kind;

    public BackPressCallback(Activity activity, int kind) {
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        if (kind == 4) {
            ((settingActivity) activity).onSupportNavigateUp();
            return;
        }
        activity.finish();
    }
}
