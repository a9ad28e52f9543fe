package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talralix.salaty.ui.searchActivity;

/**
 * The keyboard's search key in the mosque search field: the typed text is searched at once and the
 * keyboard closes.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final searchActivity activity;

    public EditorActionListener(searchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        CitySearchTask.searchMosque(activity, view.getText().toString().trim());
        return true;
    }
}
