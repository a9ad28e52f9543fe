package unnamed;

import android.view.View;

import com.talralix.salaty.ui.searchActivity;

/**
 * Clicks of the mosque search screen. kind 0: the clear button empties the field (its watcher then
 * clears the results); kind 1: the field's end icon searches the typed text at once.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final searchActivity activity;
    public final int kind;

    public SearchClickListener(searchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (activity.binding == null) return;
        if (kind == 0) {
            activity.binding.searchInput.setText("");
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            CharSequence text = activity.binding.searchInput.getText();
            CitySearchTask.searchMosque(activity, text == null ? "" : text.toString().trim());
        }
    }
}
