package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talralix.salaty.ui.searchActivity;

/**
 * Focus of the mosque search field (kind 2): the keyboard opens while the field has focus and
 * closes when it loses it.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final searchActivity activity;
    public final int kind;

    public FocusListener(searchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
