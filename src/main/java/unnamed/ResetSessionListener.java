/*
 * Leaves the mosque mode in three groups of writes, all read from temp_restore_prefs. Location
 * names and ids go to app_prefs. The calculation and ikama switches go to the given prefs, with
 * the mosque flag cleared. Each ikama delay goes to its own per-prayer file. A missing backup
 * falls back to the default in the call. After the writes, the subscription flag is cleared and
 * the activity recreated; apply updates the in-memory values at once, so the new instance reads
 * the restored data.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.talralix.salaty.ui.main.MainActivity;

/**
 * OK of the main screen's reset-session dialog (ClickListener kind 3): leaves the mosque mode and
 * puts back the location and settings that searchActivity saved in temp_restore_prefs before it
 * switched to the mosque, then rebuilds the main screen.
 */
public final class ResetSessionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences prefs;

    public ResetSessionListener(MainActivity activity, SharedPreferences prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only read here; the backups stay in this file after the restore.
        SharedPreferences temp = activity.getSharedPreferences("temp_restore_prefs", Context.MODE_PRIVATE);
        // With no backup, names become empty strings and ids -1.
        activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("selected_country_name", temp.getString("backup_selected_country_name", ""))
                .putString("selected_governorate_name", temp.getString("backup_selected_governorate_name", ""))
                .putString("selected_delegation_name", temp.getString("backup_selected_delegation_name", ""))
                .putString("selected_city_name", temp.getString("backup_selected_city_name", ""))
                .putString("selected_countryCode", temp.getString("backup_selected_countryCode", ""))
                .putInt("selected_cityId", temp.getInt("backup_selected_cityId", -1))
                .putInt("selected_delegationId", temp.getInt("backup_selected_delegationId", -1))
                .putInt("selected_governorateId", temp.getInt("backup_selected_governorateId", -1))
                .apply();
        // Some keys are restored from the same name in the backup file, e.g. cal_pref_table;
        // others use a backup_ prefix, e.g. Moazen_pref_list from backup_moazen_pref_list.
        prefs.edit()
                .putBoolean("MY_PREFS_SEARCH_MASJID", false)
                .putBoolean("cal_pref_csv_meteo", temp.getBoolean("cal_pref_csv_meteo", true))
                .putBoolean("cal_pref_csv_AffRel", temp.getBoolean("cal_pref_csv_AffRel", false))
                .putBoolean("cal_pref_table", temp.getBoolean("cal_pref_table", false))
                .putBoolean("IkamaFull-pref", temp.getBoolean("IkamaFull-pref", false))
                .putString("list_preference_key", temp.getString("list_preference_key", "2"))
                .putString("Moazen_pref_list", temp.getString("backup_moazen_pref_list", "1"))
                .apply();
        // Each prayer keeps its ikama delay in its own file, with defaults "30", "15", "10", "10"
        // and "15" from Sobh to Isha; the Maghreb backup key is spelled backup_magreb_ikama.
        activity.getSharedPreferences("MyPrefsSobh", Context.MODE_PRIVATE).edit().putString("sobh", temp.getString("backup_sobh_ikama", "30")).apply();
        activity.getSharedPreferences("MyPrefsDhohr", Context.MODE_PRIVATE).edit().putString("dhohr", temp.getString("backup_dhohr_ikama", "15")).apply();
        activity.getSharedPreferences("MyPrefsAsr", Context.MODE_PRIVATE).edit().putString("asr", temp.getString("backup_asr_ikama", "10")).apply();
        activity.getSharedPreferences("MyPrefsMaghreb", Context.MODE_PRIVATE).edit().putString("maghreb", temp.getString("backup_magreb_ikama", "10")).apply();
        activity.getSharedPreferences("MyPrefsIsha", Context.MODE_PRIVATE).edit().putString("isha", temp.getString("backup_isha_ikama", "15")).apply();
        // Cleared before recreate so the rebuilt screen starts out of the subscribed state.
        MainActivity.isSubscribed = false;
        activity.recreate();
    }
}
