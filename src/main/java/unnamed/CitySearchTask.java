package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.searchActivity;

import java.util.ArrayList;

/**
 * Debounced search field watcher. kind 0: CitySearchActivity, the offline city search (posts
 * SwitchTaskRunnable kind 3 on the activity's handler); kind 1: searchActivity, the online mosque
 * search (runs itself on a main-looper handler, which starts SearchTask mode 1).
 */
public final class CitySearchTask implements TextWatcher, Runnable {
    public static final long DEBOUNCE_MS = 300L;
    public static final Handler mosqueHandler = new Handler(Looper.getMainLooper());
    public final Object activity;
    public final int kind;
    public String query = "";

    public CitySearchTask(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (kind == 1) {
            searchActivity.vibrateOnDigit((searchActivity) activity, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        query = s.toString().trim();
        if (kind == 0) {
            CitySearchActivity cityActivity = (CitySearchActivity) activity;
            if (cityActivity.searchRunnable != null) {
                cityActivity.handler.removeCallbacks(cityActivity.searchRunnable);
            }
            if (query.isEmpty()) {
                cityActivity.adapter.items = new ArrayList<>();
                cityActivity.adapter.notifyDataSetChanged();
                return;
            }
            cityActivity.searchRunnable = new SwitchTaskRunnable(this, 3, query);
            cityActivity.handler.postDelayed(cityActivity.searchRunnable, DEBOUNCE_MS);
        } else {
            searchActivity mosqueActivity = (searchActivity) activity;
            mosqueHandler.removeCallbacks(this);
            if (query.isEmpty()) {
                if (mosqueActivity.binding != null) mosqueActivity.clearSearchResults();
                return;
            }
            mosqueHandler.postDelayed(this, DEBOUNCE_MS);
        }
    }

    @Override
    public void run() {
        searchMosque((searchActivity) activity, query);
    }

    /**
     * Asks the server for the mosque matching the typed text. The base URL is the system property
     * salaty.server when it is set (tests point it at the local stub server).
     */
    public static void searchMosque(searchActivity activity, String text) {
        mosqueHandler.removeCallbacksAndMessages(null);
        if (activity.binding == null || activity.isFinishing() || text.isEmpty()) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(activity)) {
            activity.showError(activity.getString(R.string.no_internet));
            return;
        }
        activity.clearSearchResults();
        activity.binding.progressView.setVisibility(View.VISIBLE);
        String url = System.getProperty("salaty.server", "https://prayer-times.example")
                + "/online/api/api_get_masjid_info_by_id?id=" + Uri.encode(text);
        new SearchTask(activity, 1).execute(url);
    }
}
