/*
 * Runs one UI or data task chosen by an int mode, casting target and arg to the types that mode
 * needs. Mode 3 searches the city database for a query string and puts the results in the search
 * screen's adapter. Mode 10 shows a donation sheet and records the time. Mode 11 refreshes the
 * main screen's prayer-time and Imsaak views and removes an overlay fragment. Every other mode
 * sets a location's delegation text. Each mode must be paired with a matching target and arg, or
 * run() throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talralix.salaty.R;
import com.talralix.salaty.data.SalatyDBManager;
import com.talralix.salaty.ui.CitySearchActivity;
import com.talralix.salaty.ui.location;
import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;


public final class SwitchTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object arg;

    public SwitchTaskRunnable(Object target, int mode, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object arg = this.arg;
        Object target = this.target;
        // Any mode other than 3, 10 and 11 falls through to the default case, which treats
        // target as a location.
        switch (mode) {
            case 3:
                CitySearchTask citySearchTask = (CitySearchTask) target;
                // The five arguments fill the five ? placeholders in order: three LIKE patterns,
                // one exact compare and one prefix compare.
                String[] selectionArgs = new String[5];
                String query = (String) arg;
                CitySearchActivity citySearchActivity = (CitySearchActivity) citySearchTask.activity;
                SalatyDBManager cityDatabase = citySearchActivity.searchFilter;
                cityDatabase.createIndexes();
                ArrayList cities = new ArrayList();
                String lang = AppUtils.getSavedLanguage((Context) cityDatabase.first);
                // Matching tests city_name, city_name_en and city_name_fr, but ranking looks only
                // at city_name. Exact case-insensitive matches come first, then names starting
                // with the query, then the rest, each group sorted by localized name ignoring
                // case, with 30 rows at most. For the query "tun", a city named "Tun" ranks 0,
                // "Tunis" ranks 1, and "Ras Tun" ranks 2.
                String sql = "SELECT c.city_id, " + SalatyDBManager.localizeColumnName("c.city_name", lang) + " AS city_name_localized, " + SalatyDBManager.localizeColumnName("co.country_name", lang) + " AS country_name_localized, c.country_code FROM cities c JOIN countries co ON c.country_code = co.country_code WHERE c.city_name LIKE ? OR c.city_name_en LIKE ? OR c.city_name_fr LIKE ? ORDER BY CASE WHEN LOWER(c.city_name) = LOWER(?) THEN 0 WHEN LOWER(c.city_name) LIKE LOWER(?) THEN 1 ELSE 2 END, city_name_localized COLLATE NOCASE ASC LIMIT 30";
                // The % on both sides makes a substring match. A % or _ inside the query is not
                // escaped, so it acts as a wildcard too.
                selectionArgs[0] = LogUtils.concat("%", query, "%");
                selectionArgs[1] = LogUtils.concat("%", query, "%");
                selectionArgs[2] = LogUtils.concat("%", query, "%");
                selectionArgs[3] = query;
                // With only a trailing %, this argument matches names that begin with the query,
                // which feeds rank 1.
                selectionArgs[4] = query.concat("%");
                try {
                    Cursor cursor = ((SQLiteDatabase) cityDatabase.third).rawQuery(sql, selectionArgs);
                    try {
                        // An empty result makes moveToFirst return false, leaving cities empty, so
                        // the adapter is emptied.
                        if (cursor.moveToFirst()) {
                            do {
                                SalatyDBManager.CityInfo cityInfo = new SalatyDBManager.CityInfo();
                                cityInfo.cityId = cursor.getInt(cursor.getColumnIndexOrThrow("city_id"));
                                cityInfo.cityName = cursor.getString(cursor.getColumnIndexOrThrow("city_name_localized"));
                                cityInfo.countryName = cursor.getString(cursor.getColumnIndexOrThrow("country_name_localized"));
                                cityInfo.countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"));
                                cities.add(cityInfo);
                            } while (cursor.moveToNext());
                        }
                    } catch (Throwable error) {
                        if (cursor == null) {
                            throw error;
                        }
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    cursor.close();
                } catch (Exception e) {
                    Log.e("SalatyDBManager", "Error searching cities: " + query, e);
                }
                // The adapter's item list is replaced, not merged, before it is notified.
                ContentAdapter contentAdapter = citySearchActivity.adapter;
                contentAdapter.items = cities;
                contentAdapter.notifyDataSetChanged();
                return;
            case 10:
                MainActivity mainActivity = (MainActivity) target;
                SharedPreferences sharedPreferences = (SharedPreferences) arg;
                // A finishing or destroyed activity gets no sheet, and the prompt time is not
                // recorded.
                if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                    try {
                        new DonationBottomSheet().show(mainActivity.getSupportFragmentManager(), "DonationBottomSheet");
                        // The timestamp is written only after show() returns without throwing. A
                        // failed attempt leaves last_donation_prompt unchanged.
                        sharedPreferences.edit().putLong("last_donation_prompt", System.currentTimeMillis()).apply();
                        return;
                    } catch (Exception e) {
                        Log.e("MainActivity", "Error showing donation sheet", e);
                        return;
                    }
                }
                return;
            case 11:
                MainScreenTick tick = (MainScreenTick) target;
                SharedPreferences preferences = (SharedPreferences) arg;
                MainActivity activity = tick.activity;
                try {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 33) {
                        activity.refreshPrayerTimeViews();
                    }
                    int requested = 0;
                    // requested becomes 1 when any of the three CSV or table flags is set.
                    if (MainActivity.calPrefCsvMeteo.booleanValue() || MainActivity.calPrefCsvAffRel.booleanValue() || MainActivity.calPrefTable.booleanValue()) {
                        requested = 1;
                    }
                    // The CSV view builder runs only when at least one CSV source is set and
                    // calPrefApp is false. Every other case uses the calculated times.
                    if (MainActivity.calPrefApp || requested == 0) {
                        activity.updatePrayerTimes();
                    } else {
                        activity.updatePrayerTimes2();
                    }
                    // The preference is read on every run, so a change takes effect on the next
                    // refresh.
                    MainActivity.imsaakUserPref = preferences.getBoolean("imsaak_pref_user", false);
                    Log.d("MainActivity", "imsaak_pref_user = " + MainActivity.imsaakUserPref);
                    // The Imsaak title and time replace the chourouk views while joumou3a_pref is off,
                    // when either imsaak_pref holds in masjid mode or the user preference holds
                    // outside it. The stored time defaults to 10.
                    if (!MainActivity.joumou3aEnabled && ((MainActivity.imsaakEnabled && MainActivity.isSubscribed) || (MainActivity.imsaakUserPref && !MainActivity.isSubscribed))) {
                        MainActivity.imsaakTime = preferences.getInt("imsaak_pref_time", 10);
                        TextView titleView = activity.findViewById(R.id.chourouk_title);
                        TextView timeView = activity.findViewById(R.id.chourouk_time);
                        titleView.setText(R.string.Imsaak_Title);
                        timeView.setText(activity.calculateImsaakTime(MainActivity.imsaakTime));
                    }
                    // After a removal has been committed and applied, this lookup returns null, so
                    // later runs skip the block.
                    Fragment overlay = activity.getSupportFragmentManager().findFragmentById(R.id.overlayFragment);
                    if (overlay != null) {
                        Log.d("OverlayRemoval", "Removing OverlayLogo fragment...");
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(overlay);
                        transaction.commit();
                        // Clearing contentHidden and setting each direct child of mainLayout to 0
                        // (View.VISIBLE) shows all the main content again.
                        activity.contentHidden = false;
                        int index = 0;
                        while (index < activity.mainLayout.getChildCount()) {
                            activity.mainLayout.getChildAt(index).setVisibility(0);
                            index++;
                        }
                        Log.d("OverlayRemoval", "Main content restored.");
                        activity.updateSubscriptionUi();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                location location = (location) target;
                String selection = (String) arg;
                // A null or empty selection leaves both the dropdown text and selectedDelegation
                // unchanged.
                if (selection != null && !selection.isEmpty()) {
                    // The false argument asks the dropdown not to filter its suggestions for the
                    // new text.
                    location.delegationDropdown.setText(selection, false);
                    location.selectedDelegation = selection;
                }
                return;
        }
    }
}
